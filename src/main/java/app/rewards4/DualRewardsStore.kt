/*
 * Puts two subscription repositories behind one interface, with most calls going only to primary.
 * getValidationTime, getPushState and getSubscription use secondary as a read-through cache and
 * copy the primary value into it on a miss. The setters for sync time, push state and subscription
 * write secondary before primary. clearRewards clears primary before secondary.
 */
package app.rewards4

import app.subscription4.SubscriptionRepository
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder
import kotlinx.coroutines.runBlocking

/**
 * Repository that delegates to the `primary` repository and keeps the
 * `secondary` one in step: push state, subscription and reward id are read
 * from `secondary` first and written to both.
 */
class DualRewardsStore(
    private val primary: SubscriptionRepository,
    private val secondary: SubscriptionRepository,
) : SubscriptionRepository {

    override suspend fun loadSnapshot() = primary.loadSnapshot()

    override suspend fun refreshCache() {
        primary.refreshCache()
    }

    override suspend fun loadRewards() = primary.loadRewards()

    override suspend fun loadRewardsPage() = primary.loadRewardsPage()

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        primary.setNotificationsEnabled(enabled)
    }

    override suspend fun setPushEnabled(enabled: Boolean) {
        primary.setPushEnabled(enabled)
    }

    override suspend fun syncSubscription() {
        primary.syncSubscription()
    }

    override suspend fun loadHistory() = primary.loadHistory()

    override suspend fun savePastRewards(
        holder: PastRewardsHolder,
    ) {
        primary.savePastRewards(holder)
    }

    override fun getValidationTime(): Long? {
        val cached = secondary.getValidationTime()

        // -1 is the marker stored when primary had no time, so it maps back to null without asking
        // primary again; null means nothing is cached yet.
        when (cached) {
            -1L -> return null
            null -> {
                val next = primary.getValidationTime()
                // Example: if primary returns null, -1 is stored and this call returns null; if
                // primary returns 500, 500 is stored and returned. runBlocking holds the calling
                // thread until the write ends.
                val rewardId = next ?: -1L
                // Copy the value into the secondary store before returning it
                runBlocking {
                    secondary.setLastSyncTime(rewardId)
                }
                return next
            }
            else -> return cached
        }
    }

    override suspend fun saveSummary(
        summary: RewardSummary,
    ) {
        primary.saveSummary(summary)
    }

    override suspend fun setLastSyncTime(value: Long) {
        // Secondary is written first; if that write throws, primary keeps its old value.
        secondary.setLastSyncTime(value)
        primary.setLastSyncTime(value)
    }

    override suspend fun loadPastRewards() = primary.loadPastRewards()

    override suspend fun subscriptionFlow() = primary.subscriptionFlow()

    override fun getPushState(): String {
        val cachedPushState = secondary.getPushState()
        // Null and empty both count as a miss, and a missing primary value is stored as empty, so
        // such a state is fetched from primary on every call.
        if (!cachedPushState.isNullOrEmpty()) return cachedPushState

        val state = primary.getPushState().orEmpty()

        secondary.setAppPushState(state)

        return state
    }

    override suspend fun loadPreferences() = primary.loadPreferences()

    override suspend fun getSubscription(): Subscription? {
        val cached = secondary.getSubscription() as Subscription?
        if (cached != null) return cached
        val subscription = primary.getSubscription() as Subscription?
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

    override suspend fun clearRewards() {
        primary.clearRewards()
        secondary.clearRewards()
    }

}
