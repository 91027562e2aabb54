/*
 * Sends one activation request for a fixed subscription, market and coupon, with the coupon
 * wrapped in an ActivateSubscriptionPayload, and reduces the api response to its code().
 */
package app.subscription7

import com.valranor.android.shared.api.domain.subscription.data.model.ActivateSubscriptionPayload
import com.valranor.android.shared.common.domain.model.market.Market

class ActivateSubscriptionLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val market: Market?,
    private val couponCode: String
) {
    // Returns the HTTP status code of the activation response.
    suspend operator fun invoke(): Int {
        // A null market sends an empty market code instead of null.
        return repository.api.activateSubscription(
            subscriptionId,
            market?.code.orEmpty(),
            ActivateSubscriptionPayload(couponCode)
        ).code()
    }
}
