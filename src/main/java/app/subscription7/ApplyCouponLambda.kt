/*
 * Holds a subscription id, market code and coupon code, and on invoke passes them to the api's
 * activeApplyCoupon.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponPayload

class ApplyCouponLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketCode: String,
    private val couponCode: String
) {
    /**
     * The coupon goes inside an AddCouponPayload, and the api result is returned as is.
     */
    suspend operator fun invoke() = repository.api.activeApplyCoupon(
        subscriptionId,
        marketCode,
        AddCouponPayload(couponCode)
    )
}
