/*
 * Passes account, subscription, coupon and plan code as four separate arguments to
 * addCouponCancelledSubscriber, rather than wrapping the coupon in a payload.
 */
package app.subscription7

class CancelledSubscribersCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val subscriptionId: String,
    private val couponCode: String,
    private val planCode: String,
) {
    suspend operator fun invoke() = repository.api.addCouponCancelledSubscriber(
        accountId,
        subscriptionId,
        couponCode,
        planCode
    )
}
