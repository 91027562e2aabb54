/*
 * Invoking calls the api's removeCouponCancelledSubscriber with the stored id and market code.
 */
package app.subscription7

class RemoveCancelledCouponLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketCode: String,
    private val couponCode: String
) {
    /**
     * The coupon code is passed as a plain string, not wrapped in a payload.
     */
    suspend operator fun invoke() = repository.api.removeCouponCancelledSubscriber(
        subscriptionId,
        marketCode,
        couponCode
    )
}
