/*
 * Maps past rewards loaded from DualRewardsStore to a PastRewardsResult: NoPastRewards when no
 * holder or no list comes back, and PastRewardsSuccess otherwise.
 */
package app.subscription

import app.rewards4.DualRewardsStore
import com.valranor.android.shared.core.model.PastRewardsHolder

class PastRewardsFetcher(
    private val repository: DualRewardsStore
) {
    suspend fun fetchPastRewards(): PastRewardsResult {
        val pastRewardsHolder = repository.loadPastRewards() as PastRewardsHolder?
        val rewards = pastRewardsHolder?.pastrewards ?: return NoPastRewards
        return PastRewardsSuccess(rewards)
    }
}
