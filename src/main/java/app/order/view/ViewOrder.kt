package app.order.view

import app.orders.OrderHistoryItem2

/**
 * Wraps one history item so it can be passed as a single value.
 */
data class ViewOrder(val order: OrderHistoryItem2)
