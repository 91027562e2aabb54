package app.bag5

/**
 * Payment progress of the bag screen; [ToggleItemUpdateScope] is the idle state before and after
 * an attempt.
 */
sealed class PaymentStatus

data object ToggleItemUpdateScope : PaymentStatus()

/**
 * The bag screen shows the payment error texts only in this state.
 */
data object PaymentFailed : PaymentStatus()

data object PaymentSucceeded : PaymentStatus()
