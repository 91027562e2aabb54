/*
 * Calls the api's getPauseSubscription with the id, market code and reason; a null configuration
 * or null market becomes an empty code.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

internal class PauseSubscriptionRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val marketConfiguration: MarketConfiguration?,
    val reason: String,
)
{
    suspend operator fun invoke() = repository.api.getPauseSubscription(subscriptionId,marketConfiguration?.market?.code.orEmpty(), reason)
}
