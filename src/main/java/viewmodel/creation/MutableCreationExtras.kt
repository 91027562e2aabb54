/*
 * Copies another extras instance's entries at construction, defaulting to Empty, and returns
 * stored values by key.
 */
package viewmodel.creation

class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }

    override fun <T : Any?> get(key: LoginUiStatus<*>): T? {
        // The cast to T is erased, so a wrong T fails only where the caller uses the value.
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
