/*
 * Chooses, from isPromoSuccess read once at invoke time, whether to apply or remove the given
 * coupon for the subscription and plan.
 */
package app.subscription5

class SubscriptionSwitchLambda(
    val viewModel: ReactivationViewModel,
    val couponCode: String,
    val subscriptionId: String,
    val planId: String
) {
    suspend inline fun invoke() {
        val ctx = viewModel
        if (ctx.state.value.isPromoSuccess) {
            ctx.applyCoupon(couponCode, subscriptionId, planId)
        } else {
            ctx.removeCoupon(couponCode, subscriptionId, planId)
        }
    }
}
