package app.ui.compose3

import kotlin.jvm.functions.Function1

// Content type lookup for lazy list items: reads the item at the index and always yields null.
class ListItemGetter(private val caseId: Int, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * Indexing still throws IndexOutOfBoundsException for a bad index before null is returned.
     */
    override fun invoke(index: Int): Any? { items[index]; return null }
}
