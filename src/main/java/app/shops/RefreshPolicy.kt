/*
 * Treats shop data as stale once at least a day has passed since the last refresh, which is read
 * from the sync coordinator on its fallback dispatcher.
 */
package app.shops

import app.analytics.AnalyticsTracker
import app.session2.SessionClock
import app.sync.SyncCoordinator
import kotlinx.coroutines.withContext

class RefreshPolicy(
    val shopStore: SyncCoordinator,
    val dispatchers: AnalyticsTracker,
    val clock: SessionClock,
) {
    suspend fun isStale(): Boolean {
        val lastRefreshTimestamp =
            withContext(shopStore.fallbackScope.value.dispatcher) {
                shopStore.getLastRefresh()
            }
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, so an elapsed time of exactly one day already
        // counts as stale.
        return clock.currentTimeMillis() - lastRefreshTimestamp >= (1000 * 60 * 60 * 24)
    }
}
