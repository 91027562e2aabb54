/*
 * Invoking calls the api's removePauseSubscription with the stored subscription id and coupon
 * code.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

class RemovePauseSubscriptionLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketConfiguration: MarketConfiguration?,
    private val couponCode: String
) {
    suspend operator fun invoke() = repository.api.removePauseSubscription(
        subscriptionId,
        marketConfiguration?.market?.code.orEmpty(),
        couponCode
    )
}
