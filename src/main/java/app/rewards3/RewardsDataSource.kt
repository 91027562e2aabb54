/*
 * Rewards source contract in which fetching and claiming suspend and return untyped results, while
 * enabling and saving are ordinary non-suspending calls.
 */
package app.rewards3

interface RewardsDataSource {
    suspend fun fetchRewardSummary(): Any?
    suspend fun fetchRewardsByTime(time: Long): Any?
    fun setRewardsEnabled(enabled: Boolean)
    suspend fun fetchRewardsPage(): Any?
    suspend fun fetchPendingRewards(): Any?
    fun saveRewards(rewards: List<Any>)
    suspend fun claimReward(): Any?
}
