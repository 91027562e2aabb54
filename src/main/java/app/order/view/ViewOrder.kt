/*
 * Wraps a single order history item as a value with data-class equality.
 */
package app.order.view

import app.orders.UiOrderHistoryItem

data class ViewOrder(val order: UiOrderHistoryItem)
