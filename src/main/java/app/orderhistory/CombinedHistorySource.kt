/*
 * Reads order history from the primary callback and falls back to the secondary one when the
 * primary returns nothing. Non-empty fallback items are passed to primary.showItems before they
 * are returned.
 */
package app.orderhistory

import app.orderhistory.callback.OrderHistoryCallback
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem

class CombinedHistorySource(
    val primary: OrderHistoryCallback,
    val fallback: OrderHistoryCallback
) {

    suspend fun fetchItems(): List<OrderHistoryItem> {
        val apiItems = primary.fetchItems()
        if (apiItems.isNotEmpty()) return apiItems

        val cached = fallback.fetchItems()
        if (cached.isNotEmpty()) {
            primary.showItems(cached)
        }
        // Empty when both callbacks return nothing.
        return cached
    }
}
