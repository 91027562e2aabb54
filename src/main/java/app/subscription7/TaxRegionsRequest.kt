/*
 * Fetches tax regions for a subscription and market code; a null configuration or null market
 * sends an empty code instead.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

internal class TaxRegionsRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val marketConfiguration: MarketConfiguration?,
)
{
    suspend operator fun invoke() = repository.api.getTaxRegions(subscriptionId, marketConfiguration?.market?.code.orEmpty())
}
