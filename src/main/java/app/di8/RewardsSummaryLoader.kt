/*
 * Loads the reward summary and turns it into a RewardSummaryResult, saving it to the store only on
 * success. An ApiError gives NoRewards.
 */
package app.di8

import app.error.ApiError
import app.error.ApiSuccess
import app.rewards4.DualRewardsStore
import app.wallet.rewards.WalletRepository

/**
 * Use Case: carrega o resumo de recompensas.
 */
class RewardsSummaryLoader(
    val repository: WalletRepository,
    val store: DualRewardsStore,
) {
    suspend fun fetchSummary(): RewardSummaryResult {
        return when (val result = repository.loadRewardSummary()) {
            is ApiSuccess -> {
                val summary = result.value
                // Saved before returning, so the store holds the same summary the caller gets.
                store.saveSummary(summary)
                RewardSummarySuccess(summary)
            }
            is ApiError -> NoRewards
        }
    }
}
