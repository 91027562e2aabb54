package app.order.state

/**
 * What the order-now screen shows: nothing yet ([IdleState]), the screen's options ([Loaded]),
 * or why there are none: no screen for the market ([NoData]), offline ([EmptyData]) or a failed
 * load ([DataDisplayed]).
 */
sealed interface OrderNowState

data object IdleState : OrderNowState

data object DataDisplayed : OrderNowState

data object EmptyData : OrderNowState

/**
 * Each case is an object, so the states carry no data and compare by identity.
 */
data object NoData : OrderNowState
