package app.sync

import analytics.AnalyticsTracker
import app.rewards3.RewardsDataSource
import app.scope.ScopeHandle
import app.session2.SessionClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncCoordinator(
    private val localSource: RewardsDataSource,
    private val remoteSource: RewardsDataSource,
    private val fallbackScope: Lazy<AnalyticsTracker>,
    private val intervalProvider: Lazy<SessionClock>
) : ScopeHandle {

    private suspend fun delayFetch() {
        val delayTime = intervalProvider.value.currentTimeMillis()
        remoteSource.fetchRewardsByTime(delayTime)
    }

    suspend fun syncSources() {
        localSource.fetchRewardSummary()
        remoteSource.fetchRewardSummary()
    }

    /**
     * Returns whether rewards are enabled; a stored local value wins, otherwise the remote value
     * is fetched and cached locally.
     */
    suspend fun resolveFreshness(): Boolean {
        // A locally stored value wins; otherwise the remote one is fetched and cached locally.
        (localSource.fetchRewardsPage() as Boolean?)?.let { return it }

        // A null remote answer is treated as disabled, and that false is still stored locally.
        val rewardsEnabled = remoteSource.fetchRewardsPage() as Boolean? ?: false
        localSource.setRewardsEnabled(rewardsEnabled)
        return rewardsEnabled
    }

    suspend fun fetchIfEmpty(): List<Any> {
        // Falls back to the remote source only when nothing is stored locally.
        (localSource.fetchPendingRewards() as List<Any>?)
            ?.takeIf { it.isNotEmpty() }
            ?.let { return it }

        // The remote fetch and local save run on the IO dispatcher, so the save always follows
        // the fetch.
        return withContext(Dispatchers.IO) {
            val t = remoteSource.fetchPendingRewards() as List<Any>
            // An empty remote list is saved too, and the next call goes remote again.
            localSource.saveRewards(t)
            t
        }
    }
}
