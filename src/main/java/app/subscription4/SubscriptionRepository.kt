package app.subscription4

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder
import kotlinx.coroutines.flow.Flow

/**
 * The stored subscription, rewards and app push state: kept on disk by
 * app.rewards2.RewardsRepository, in memory by InMemoryRewardsRepository, and both kept in step by
 * app.rewards4.DualRewardsStore.
 */
interface SubscriptionRepository {

    /**
     * All results are untyped, so callers must know the concrete type each one yields.
     */
    suspend fun loadPastRewards(): Any?
    suspend fun loadRewards(): Any?
    suspend fun savePastRewards(history: PastRewardsHolder)
    suspend fun setLastSyncTime(value: Long)
    suspend fun saveSummary(summary: RewardSummary)
    suspend fun clearRewards()
    suspend fun subscriptionFlow(): Flow<Any?>
    suspend fun getSubscription(): Any?
    suspend fun loadPreferences(): Flow<Any?>
    suspend fun saveSubscription(subscription: Subscription)
    suspend fun syncSubscription()
    suspend fun loadHistory(): Any?
    suspend fun setNotificationsEnabled(enabled: Boolean)
    suspend fun setPushEnabled(enabled: Boolean)
    suspend fun refreshCache()
    suspend fun loadSnapshot(): Any?
    suspend fun loadRewardsPage(): Any?

    /**
     * Null when nothing has been stored yet.
     */
    fun getValidationTime(): Long?
    fun getPushState(): String?
    fun setAppPushState(appPushState: String)
}
