package app.payment4

/**
 * Progress of a drop-in payment as the payment helpers report it. Done ends a payment that did
 * not finish (callers report it as a payment failure); a finished one is [PaymentFinished].
 */
sealed class PaymentStateBase

data object PaymentStateInitial : PaymentStateBase()

data object PaymentStateLoading : PaymentStateBase()

/**
 * Done is not a success: callers report it as a failure, and success comes as PaymentFinished
 * instead.
 */
data object PaymentStateDone : PaymentStateBase()

data object PaymentStateSelect : PaymentStateBase()

data object PaymentStateAlreadySubscribed : PaymentStateBase()
