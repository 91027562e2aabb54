package app.rewards4

import app.subscription4.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder
import dn.H_2

/**
 * Repository that delegates to the `primary` repository and keeps the
 * `secondary` one in step: push state, subscription and reward id are read
 * from `secondary` first and written to both.
 */
class DualRewardsStore(
    private val primary: SubscriptionRepository,
    private val secondary: SubscriptionRepository,
) : SubscriptionRepository {

    override suspend fun syncConsent() = primary.syncConsent()

    override suspend fun sendConsentPayload() {
        primary.sendConsentPayload()
    }

    override suspend fun loadState() = primary.loadState()

    override suspend fun refreshState() = primary.refreshState()

    override suspend fun updateNotifications(enabled: Boolean) {
        primary.updateNotifications(enabled)
    }

    override suspend fun updateMarketingOptIn(enabled: Boolean) {
        primary.updateMarketingOptIn(enabled)
    }

    override suspend fun reportShopByAddressFailure() {
        primary.reportShopByAddressFailure()
    }

    override suspend fun runCheckout() = primary.runCheckout()

    override suspend fun saveRewardsHolder(
        holder: PastRewardsHolder,
    ) {
        primary.saveRewardsHolder(holder)
    }

    /**
     * In the secondary store, -1 marks a looked-up id with no value, so null there means never
     * cached.
     */
    override fun nextRewardId(): Long? {
        val cached = secondary.nextRewardId()

        when (cached) {
            -1L -> return null
            null -> {
                val next = primary.nextRewardId()
                // A null from primary is stored as -1 so later calls return null without asking
                // primary again.
                val rewardId = next ?: -1L
                // Copy the value into the secondary store before returning it
                H_2.q {
                    secondary.waitAndSync(rewardId)
                }
                return next
            }
            else -> return cached
        }
    }

    override suspend fun recordRewardSummary(
        summary: RewardSummary,
    ) {
        primary.recordRewardSummary(summary)
    }

    /**
     * Secondary is written first, matching the read order, so a failure in primary still leaves
     * the cache updated.
     */
    override suspend fun waitAndSync(rewardId: Long) {
        secondary.waitAndSync(rewardId)
        primary.waitAndSync(rewardId)
    }

    override suspend fun loadPastRewards() = primary.loadPastRewards()

    override suspend fun syncConsentCoroutine() = primary.syncConsentCoroutine()

    /**
     * An empty string counts as not cached; an empty primary state is stored but fetched again on
     * every call.
     */
    override fun currentAppPushState(): String {
        val cachedPushState = secondary.currentAppPushState()
        if (cachedPushState.isNotEmpty()) return cachedPushState

        val state = primary.currentAppPushState()

        secondary.setAppPushState(state)

        return state
    }

    override suspend fun loadPendingState() = primary.loadPendingState()

    override suspend fun fetchSubscription(): Subscription? {
        val cached = secondary.fetchSubscription()
        if (cached != null) return cached
        val subscription = primary.fetchSubscription()
        // A null subscription is not cached, so primary is asked again next time.
        if (subscription != null) secondary.saveSubscription(subscription)
        return subscription
    }

    override suspend fun saveSubscription(subscription: Subscription) {
        secondary.saveSubscription(subscription)
        primary.saveSubscription(subscription)
    }

    override fun setAppPushState(appPushState: String) {
        secondary.setAppPushState(appPushState)
        primary.setAppPushState(appPushState)
    }

    /**
     * Primary refreshes before secondary, so an exception from primary skips the secondary
     * refresh.
     */
    override suspend fun refreshAll() {
        primary.refreshAll()
        secondary.refreshAll()
    }

}
