package app.ui.compose3

import app.composition.ComposableBlock
import app.dispatch.DispatchLambda
import app.keys.KeySelector
import app.util.DispatchLambda2
import app.lazylist.ItemsScope
import app.orders.UiOrderHistoryItem
import app.subscription.manage.ItemContentLambda

/**
 * The LazyListContent class represents a collection of items to be displayed in a lazy list.
 * It holds the items, the callback handed to each row and the [id] that selects the row layout.
 */
class LazyListContent(
    @JvmField val items: List<Any?>,
    @JvmField val onItemClick: (Any?) -> Unit,
    @JvmField val id: Int,
) : (ItemsScope) -> Unit {
    /**
     * Only id 0 gets its own layout. Every other id falls through to the second branch, so a new
     * layout id must be added before the else. Both branches pass items.size as the count, so an
     * empty list makes no rows.
     */
    override fun invoke(scope: ItemsScope) {
        when (id) {
            0 -> {
                // Instance 0 returns the row index as the key, so keys stay unique even when items
                // repeat. They follow position, not content.
                val keySelector = ServiceModuleDefinitions(0)
                scope.items(
                    items.size,
                    DispatchLambda2(29, keySelector, items),
                    ListItemGetter(0, items),
                    ComposableBlock(
                        ListItemContent(items as List<UiOrderHistoryItem>, onItemClick, items),
                        -1091073711,
                        true,
                    ),
                )
            }
            else -> {
                val keySelector = KeySelector(21)
                scope.items(
                    items.size,
                    DispatchLambda(7, keySelector, items),
                    ListItemGetter(8, items),
                    ComposableBlock(ItemContentLambda(items, onItemClick, 0), -1091073711, true),
                )
            }
        }
    }
}
