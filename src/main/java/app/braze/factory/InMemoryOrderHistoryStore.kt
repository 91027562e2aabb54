/*
 * Holds order history items in memory, adding each distinct item once and handing out copies.
 */
package app.braze.factory

import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import app.orderhistory.callback.OrderHistoryCallback

internal class InMemoryOrderHistoryStore : OrderHistoryCallback {
    private val items = mutableListOf<OrderHistoryItem>()
    override fun showItems(items: List<OrderHistoryItem>) {
        synchronized(items) {
            // Goes through selectItem, so duplicates are skipped and held items stay.
            items.forEach { selectItem(it) }
        }
    }

    override suspend fun fetchItems(): List<OrderHistoryItem> {
        synchronized(items) {
             // A copy, so callers can't change the held list.
             return items.toList()
        }
    }

    override fun selectItem(item: OrderHistoryItem) {
        synchronized(items) {
            if (!items.contains(item)) items.add(item)
        }
    }
}
