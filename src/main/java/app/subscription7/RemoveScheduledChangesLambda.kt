/*
 * Invoking calls the api's removeScheduledChanges with the subscription id and two market-derived
 * strings.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.Market

class RemoveScheduledChangesLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val market: Market?,
    private val marketCode: String
) {
    suspend operator fun invoke() = repository.api.removeScheduledChanges(
        subscriptionId,
        market?.code.orEmpty(),
        marketCode
    )
}
