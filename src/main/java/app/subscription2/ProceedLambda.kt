/*
 * Removes the coupon when the bag view state's isPromoSuccess is true and applies it otherwise,
 * null included, passing the given payment method id and token.
 */
package app.subscription2

import bag.CSBagViewState as BagViewState
import kotlinx.coroutines.CoroutineScope

class ProceedLambda(private val presenter: SubscriptionViewModel, private val paymentMethodId: String, private val paymentToken: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val v1 = (presenter.uiState.value as BagViewState).isPromoSuccess
        if (v1 == true) {
            presenter.removeCoupon(paymentMethodId, paymentToken)
        } else {
            presenter.applyCoupon(paymentMethodId, paymentToken)
        }
    }
}
