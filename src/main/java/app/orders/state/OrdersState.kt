package app.orders.state

/** What the order history screen shows: nothing yet ([IdleState]), the [Loaded] items, or [NoOrdersFoundError]. */
sealed interface OrdersState

/** The first state of the order history, before the orders are read. */
object IdleState : OrdersState
