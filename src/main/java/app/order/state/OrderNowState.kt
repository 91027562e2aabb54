package app.order.state

/** The order now screen's state (app/ordernow/OrderNowViewModel publishes it). */
sealed interface OrderNowState
