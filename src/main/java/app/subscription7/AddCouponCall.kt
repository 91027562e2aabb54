/*
 * Wraps one API request that applies a coupon code, sent inside an AddCouponPayload, to a
 * subscription of an account.
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponPayload

class AddCouponCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val subscriptionId: String,
    private val couponCode: String,
) {
    /**
     * Each invoke sends the same stored values, so repeated calls repeat an identical request.
     */
    suspend operator fun invoke() = repository.api.addCoupon(
        accountId,
        subscriptionId,
        AddCouponPayload(couponCode)
    )
}
