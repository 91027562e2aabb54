package app.subscription

import app.rewards4.DualRewardsStore
import app.subscription6.EntitlementChecker

internal class EligibilityChecker(
    private val settings: DualRewardsStore,
    val pollingManager: EntitlementChecker,
    private val pollingConfig: PollingConfig,
) {

    /**
     * Checks if user is eligible for subscription.
     * Returns true if the cached state already says so,
     * otherwise returns the result of checkRemote().
     */
    suspend fun isEligible(): Boolean {
        // CASE 1: We already know they are eligible (Cached)
        if (settings.primary.hasCachedEligibility()) {
            // A cached eligibility returns at once, so no remote check is made.
            return true
        }

        // The remote result is returned as is. Nothing in this method stores it in the cache.
        return settings.primary.checkRemote()
    }

}
