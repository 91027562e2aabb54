/*
 * Fills a lazy list with one header item built by BagHeaderLambda from dimens, then one keyed row
 * item per cart entry, each row built by ItemRowLambda from that entry plus the shared gift cards,
 * flags and actions.
 */
package app.compose.lambda

import app.common.ComposableLambda
import app.lazy.LazyListScope
import app.order.RecalculatedOrderInfo

/**
 * Adds a header item to a lazy column, followed by one item per cart entry.
 */
class CartItemsLambda(
    @JvmField val items: List<*>,
    @JvmField val dimens: (Any?) -> Any?,
    @JvmField val giftCards: Map<*, *>,
    @JvmField val loading: Boolean,
    @JvmField val paidWithGiftCard: Boolean,
    @JvmField val actions: (Any?, Any?) -> Any?,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        val resolver = dimens
        val header = BagHeaderLambda(resolver, 0)
        LazyListScope.item(listScope, null, ComposableLambda(header, 1562872624, true), 3)
        items.forEachIndexed { index, entry ->
            val item = entry as RecalculatedOrderInfo
            // Prefixing the index keeps keys distinct for equal entries, for example "0_x" and
            // "1_x".
            val key = "${index}_$item"
            val row = ItemRowLambda(item, giftCards, loading, paidWithGiftCard, actions, resolver)
            LazyListScope.item(listScope, key, ComposableLambda(row, -1303339690, true), 2)
        }
    }
}
