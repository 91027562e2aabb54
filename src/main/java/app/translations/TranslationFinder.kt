/*
 * Looks up a StringResource by id with a linear scan of its entries, returning the first match or
 * null.
 */
package app.translations

class TranslationFinder {
    companion object {
        fun findById(id: String): StringResource? {
            val stringResources = StringResource.entries
            return stringResources.find { it.id == id }
        }
    }
}
