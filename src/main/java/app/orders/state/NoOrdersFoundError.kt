/*
 * Orders state for when no orders are found, carrying NoPreviousOrderData for display.
 */
package app.orders.state

import app.orders.UiNoPreviousOrderData as NoPreviousOrderData

data class NoOrdersFoundError(val data: NoPreviousOrderData) : OrdersState
