/*
 * Renders one lazy-list row by taking the product at index and drawing it with ProductListItem,
 * passing the title, click handler and content through.
 */
package app.bag5

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.menu.model.Product

class BagItemContent(
    val items: List<Product>,
    val title: String,
    val onItemClick: (Product?) -> Unit,
    val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        ProductListItem(item, title, onItemClick, content)
    }
}
