/*
 * Holds a subscription id, market code and coupon code, and on invoke passes them to the api's
 * activeRemoveCoupon.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponPayload

class ActiveRemoveCouponLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketCode: String,
    private val couponCode: String
) {
    /**
     * The coupon travels wrapped in an AddCouponPayload, and the raw api result is returned
     * unchanged.
     */
    suspend operator fun invoke() = repository.api.activeRemoveCoupon(
        subscriptionId,
        marketCode,
        AddCouponPayload(couponCode)
    )
}
