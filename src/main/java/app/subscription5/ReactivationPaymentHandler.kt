/*
 * Receives each payment state from the reactivation payment flow and turns it into analytics
 * events and subscriptionState updates on the ReactivationViewModel. On PaymentFinished it either
 * reactivates the subscription in a new coroutine or, when a coupon was applied successfully, asks
 * for a new estimate. The Initial, Loading and Done states map to CheckoutStarted,
 * PaymentProcessing and PaymentFailed, and all other states are ignored.
 */
package app.subscription5

import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import app.payment4.Payment
import app.payment4.PaymentStateDone
import app.payment4.PaymentStateInitial
import app.payment4.PaymentStateLoading
import app.payment4.PaymentFinished
import app.payment4.PaymentStateBase
import analytics.event.PaymentFailureEvent
import analytics.event.BeginCheckoutEvent
import app.analytics.event.AnalyticsEvents
import app.di5.LoadingState
import app.status.CheckoutStarted
import app.status.PaymentFailed
import app.status.PaymentProcessing
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReactivationPaymentHandler(
    private val owner: ReactivationViewModel,
    private val subscription: Subscription,
    private val action: Int,
    private val payment: Payment
) : FlowCollector<PaymentStateBase> {
    override suspend fun emit(value: PaymentStateBase) {
        val state = value
        val analytics = owner.analytics
        when (state) {
            is PaymentFinished -> {
                val coupon = owner.uiState.value.addCoupon
                // Direct reactivation runs when the coupon id is null or empty, or when the promo
                // did not succeed. Only a non-empty coupon together with isPromoSuccess goes to
                // updateEstimate.
                if (coupon?.couponId.isNullOrEmpty() || !owner.uiState.value.isPromoSuccess) {
                    val planId = subscription.id
                    owner.state.update { it.copy(errorState = LoadingState) }
                    // The reactivation is launched rather than awaited. emit therefore returns,
                    // and the tracking below runs without waiting for the reactivation request.
                    owner.viewModelScope.launch {
                        ReactivateSubscriptionLambda(owner, planId).invoke()
                    }
                    owner.trackReactivationEvents(subscription, payment.paymentMethod, state.response.paymentId)
                    return
                }
                owner.updateEstimate(subscription, state.response.paymentId)
                return
            }

            // Done is handled as a failure here. It records a PaymentFailureEvent and an error
            // with status "NA" before marking the payment failed.
            PaymentStateDone -> {
                val props = AnalyticsEvents.failureProperties(
                    "NA",
                    "confirm reactivation payment",
                )
                analytics.tracker.track(
                    PaymentFailureEvent(
                        properties = props,
                    ),
                )
                analytics.trackError(
                    statusCode = "NA",
                    reason = "payment",
                    errorMessage = "payment failure",
                    paymentMethod = "bag",
                )
                owner.subscriptionState.update { PaymentFailed }
                return
            }

            PaymentStateInitial -> {
                // The amount is action divided by 100.0, in the subscription's currency. For
                // example, an action of 1299 is reported as 12.99.
                val props = AnalyticsEvents.purchaseProperties(
                    action / 100.0,
                    "confirm reactivation payment",
                    "subscription",
                    "Classic",
                    subscription.planAmount.currency,
                )
                analytics.tracker.track(
                    BeginCheckoutEvent(props, null),
                )
                owner.subscriptionState.update { CheckoutStarted }
                return
            }

            PaymentStateLoading -> {
                // Purchase tracking runs before the state moves to PaymentProcessing.
                owner.trackReactivationPurchase(subscription)
                owner.subscriptionState.update { PaymentProcessing }
                return
            }

            else -> return
        }
    }
}
