package app.bag4

/** Whether a confirmed order is still waiting to be collected. */
sealed class BagState

/** No confirmed order has at least half an hour of its collection window left. */
data object NoOrders : BagState()
