/*
 * Contract for loading, showing and selecting order history items.
 */
package app.orderhistory.callback

import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem

/**
 * fetchItems is a suspending call.
 */
interface OrderHistoryCallback {
    fun selectItem(item: OrderHistoryItem)

    /**
     * Can only be called from a coroutine.
     */
    suspend fun fetchItems(): List<OrderHistoryItem>

    fun showItems(items: List<OrderHistoryItem>)
}
