/*
 * One order history row as strings; canReorder is false unless given.
 */
package app.orders

data class UiOrderHistoryItem(
    val id: String,
    val shopId: String,
    val imageUrl: String?,
    val title: String,
    val orderDate: String,
    val price: String,
    val collectionState: String,
    val canReorder: Boolean = false
)
