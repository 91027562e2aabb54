/*
 * Starts a cancellation for the subscription in the view model's state, passing the optional
 * coupon and promo codes; with no subscription id it logs an error and sets the subscription state
 * to Error.
 */
package app.subscription5

import app.subscription.DataStateValue
import kotlinx.coroutines.flow.update

class ApplyCouponLambda(
    private val viewModel: CancelSubscriptionViewModel,
    private val couponCode: String?,
    private val promoCode: String?
) {
    suspend operator fun invoke() {
        val state = viewModel.stateHolder.state
        val subscription = state.value.subscription
        val subscriptionId = subscription?.id

        if (subscriptionId == null) {
            viewModel.errorTracker.logError(
                "NA",
                "get subscription from local",
                "subscription model is null",
                "cancel subscription"
            )
            // Nothing is requested in this branch; only the error state is shown.
            state.update { prevState ->
                prevState.copy(
                    subscriptionState = DataStateValue.Error()
                )
            }
        } else {
            viewModel.requestCancellation(subscriptionId, couponCode, promoCode)
        }
    }
}
