package app.subscription4

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder

/**
 * Subscription, rewards and session token operations.
 */
interface SubscriptionRepository {

    /**
     * Null when nothing has been cached yet.
     */
    val cacheTimestamp: Long?
    val sessionToken: String?

    suspend fun syncStatus(resetBackoff: Boolean = false)
    /**
     * All results are untyped, so callers must know the concrete type each one yields.
     */
    suspend fun refreshSubscription(): Any?
    suspend fun refreshState(): Any?
    suspend fun loadCachedState(): Any?
    suspend fun updateSubscription(subscription: Subscription)
    suspend fun loadPlans(): Any?
    fun setSessionToken(token: String)
    /**
     * The cache is kept by default; pass true to also drop it.
     */
    suspend fun clearSession(clearCache: Boolean = false)
    suspend fun fetchSubscription(): Any?
    suspend fun rewardSummary(activePlan: RewardSummary): Any?
    suspend fun rewardsSince(timestamp: Long): Any?
    suspend fun pastRewards(activePlan: PastRewardsHolder): Any?
    suspend fun consentSync(): Any?
    suspend fun consentLink(): Any?
    suspend fun shopByAddress(): Any?
    suspend fun sendConsentPayload(): Any?
    suspend fun fetchRewards(): Any?
    suspend fun combineRewards(): Any?
}
