package app.rewards2

import app.subscription4.SubscriptionRepository

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InMemoryRewardsRepository : SubscriptionRepository {

    /**
     * Written by saveSubscription and read by getSubscription without the lock that guards the
     * other two fields.
     */
    var subscription: Subscription? = null
    var cachedLong: Long? = null
    var cachedString: String? = null

    override suspend fun loadPastRewards(): Any? {
        TODO("Not yet implemented")
    }

    override suspend fun loadRewards(): Any? {
        TODO("Not yet implemented")
    }

    override suspend fun savePastRewards(history: PastRewardsHolder) {
        TODO("Not yet implemented")
    }

    /**
     * Locks on this so getValidationTime never reads a half-finished update from another thread.
     */
    override suspend fun setLastSyncTime(value: Long) {
        synchronized(this) {
            cachedLong = value
        }
    }

    override suspend fun saveSummary(summary: RewardSummary) {
        TODO("Not yet implemented")
    }

    /**
     * All three fields are reset under one lock; afterwards getPushState returns an empty string
     * rather than null, while getValidationTime and getSubscription return null.
     */
    override suspend fun clearRewards() {
        synchronized(this) {
            cachedLong = null
            cachedString = ""
            subscription = null
        }
    }

    /**
     * The flow emits the stored subscription once.
     */
    override suspend fun subscriptionFlow(): Flow<Any?> {
        return flow(SubscriptionLambda(this))
    }

    override suspend fun getSubscription(): Any? {
        return subscription
    }

    override suspend fun loadPreferences(): Flow<Any?> {
        TODO("Not yet implemented")
    }

    override suspend fun saveSubscription(subscription: Subscription) {
        this.subscription = subscription
    }

    override suspend fun syncSubscription() {
        TODO("Not yet implemented")
    }

    override suspend fun loadHistory(): Any? {
        TODO("Not yet implemented")
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    override suspend fun setPushEnabled(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    override suspend fun refreshCache() {
        TODO("Not yet implemented")
    }

    override suspend fun loadSnapshot(): Any? {
        TODO("Not yet implemented")
    }

    override suspend fun loadRewardsPage(): Any? {
        TODO("Not yet implemented")
    }

    /**
     * Null until setLastSyncTime is called, and again after clearRewards.
     */
    override fun getValidationTime(): Long? {
        synchronized(this) {
            return cachedLong
        }
    }

    /**
     * Null until setAppPushState or clearRewards first writes the field.
     */
    override fun getPushState(): String? {
        synchronized(this) {
            return cachedString
        }
    }

    /**
     * Stored at once under the lock, so a getPushState right after this call sees the new value.
     */
    override fun setAppPushState(appPushState: String) {
        synchronized(this) {
            cachedString = appPushState
        }
    }
}
