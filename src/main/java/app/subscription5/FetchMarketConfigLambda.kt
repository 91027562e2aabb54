/*
 * Collects every value the coupon store's load flow emits and passes each one to the view model's
 * coupon handler.
 */
package app.subscription5

import kotlinx.coroutines.CoroutineScope

class FetchMarketConfigLambda(
    private val viewModel: ReactivationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) = viewModel.couponStore.load().collect {
        viewModel.onCouponCalculated(it)
    }
}
