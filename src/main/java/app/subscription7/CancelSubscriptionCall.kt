/*
 * Cancels a subscription through the repository's API, sending the account, a market code and the
 * subscription id.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/**
 * # CANCEL
 */
class CancelSubscriptionCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val marketConfiguration: MarketConfiguration?,
    private val subscriptionId: String,
) {
    /**
     * A null configuration or a null market becomes an empty market code instead of failing.
     */
    suspend operator fun invoke() = repository.api.cancelSubscription(
        accountId,
        marketConfiguration?.market?.code.orEmpty(),
        subscriptionId
    )
}
