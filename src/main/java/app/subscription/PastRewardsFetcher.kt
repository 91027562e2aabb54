package app.subscription

import app.rewards4.DualRewardsStore

class PastRewardsFetcher(
    private val repository: DualRewardsStore
) {
    /**
     * Returns NoPastRewards when either the cached holder or its list is null; an empty list still
     * counts as success.
     */
    suspend fun fetchPastRewards(): PastRewardsResult {
        val pastRewardsHolder = repository.rewardsCache.loadPastRewards()
        val rewards = pastRewardsHolder?.pastrewards ?: return NoPastRewards
        return PastRewardsSuccess(rewards)
    }
}
