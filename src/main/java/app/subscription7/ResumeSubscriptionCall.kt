/*
 * Calls resumeNowSubscription with the same arguments, in the same order, as
 * CancelSubscriptionCall.
 */
package app.subscription7

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

class ResumeSubscriptionCall(
    private val repository: SubscriptionRepository,
    private val accountId: String,
    private val marketConfiguration: MarketConfiguration?,
    private val subscriptionId: String,
) {
    /**
     * A null configuration or a null market yields an empty market code.
     */
    suspend operator fun invoke() = repository.api.resumeNowSubscription(
        accountId,
        marketConfiguration?.market?.code.orEmpty(),
        subscriptionId
    )
}
