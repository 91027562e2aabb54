/*
 * Top-level translation wrapper holding a single TranslationData payload.
 */
package app.translations

data class Translations(
    val data: TranslationData,
)
