/*
 * Fetches scheduled changes for one subscription through the repository's API.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.Market

/**
 * # SCHEDULED CHANGES
 */
class ScheduledChangesCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val market: Market?,
    private val subscriptionId: String,
) {
    /**
     * The market code comes first and the account id last, unlike the other calls here. A null
     * market sends an empty code.
     */
    suspend operator fun invoke() = repository.api.scheduledChanges(
        market?.code.orEmpty(),
        subscriptionId,
        accountId
    )
}
