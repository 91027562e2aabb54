package app.sync

import app.dispatch.AnalyticsTracker
import app.inject.DependencyLazy
import app.rewards3.RewardsDataSource
import app.scope.ScopeHandle
import app.session2.SessionClock
import kotlinx.coroutines.withContext

class SyncCoordinator(
    private val localSource: RewardsDataSource,
    private val remoteSource: RewardsDataSource,
    private val fallbackScope: DependencyLazy<AnalyticsTracker>,
    private val intervalProvider: DependencyLazy<SessionClock>
) : ScopeHandle {

    private suspend fun refresh() = remoteSource.refreshRewards()

    private suspend fun delayFetch() {
        val delayTime = intervalProvider.value.elapsedMillis()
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
        localSource.fetchRewardsPage()?.let { return it }

        // A null remote answer is treated as disabled, and that false is still stored locally.
        val rewardsEnabled = remoteSource.fetchRewardsPage() ?: false
        localSource.setRewardsEnabled(rewardsEnabled)
        return rewardsEnabled
    }

    suspend fun fetchIfEmpty(): List<Any> {
        // Falls back to the remote source only when nothing is stored locally.
        localSource.fetchPendingRewards()
            .takeIf { it.isNotEmpty() }
            ?.let { return it }

        // The remote fetch and local save run on the tracker's dispatcher, so the save always
        // follows the fetch.
        return withContext(fallbackScope.value.dispatcher) {
            val t = remoteSource.fetchPendingRewards()
            // An empty remote list is saved too, and the next call goes remote again.
            localSource.saveRewards(t)
            t
        }
    }
}
