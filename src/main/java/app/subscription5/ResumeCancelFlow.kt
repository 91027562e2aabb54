/*
 * Chooses the resume step from the current view state. After a successful promo it reactivates the
 * subscription; otherwise it applies the coupon.
 */
package app.subscription5

internal suspend fun SubscriptionViewModel.resumeCancelFlow(subscriptionId: String) {
    val viewState = stateFlow.value

    if (viewState.isPromoSuccess) {
        reactivateSubscription(
            subscriptionId = subscriptionId,
        )
    } else {
        applyCoupon(
            subscriptionId = subscriptionId,
        )
    }
}
