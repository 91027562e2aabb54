/*
 * Fetches the reward summary and, when one exists, reads both reward lists concurrently. It sends
 * the user repository progress events derived from the summary and the list sizes. The
 * collected-stars event goes out before the lists are awaited, while the three count events
 * require both lists to be non-null.
 */
package app.navigation4

import androidx.lifecycle.viewModelScope
import app.di8.NoRewards
import app.di8.RewardSummarySuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import perks.TotalPerksRedeemedUpdate as CurrentRewardsAvailable
import perks.events.CurrentStarsCollected
import perks.TotalPerksAwardedUpdate as TotalRewardsCount
import perks.TotalStarsCollectedUpdate as TotalStarsEarned

/**
 * Loads both reward lists and reports the collection progress events.
 */
internal class RewardsLoadCoordinator(private val owner: NavigationViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // NoRewards ends the call without sending any event.
        when (val data = owner.sessionStore.fetchSummary()) {
            is NoRewards -> return
            is RewardSummarySuccess -> {
                val summary = data.summary
                // Both lookups start before either is awaited, so they run while the first event
                // is being sent.
                val showCollectedWalletDeferred =
                    owner.viewModelScope.async(block = TrueFlagFetcher(owner)::invoke)
                val unCollectedWalletDeferred =
                    owner.viewModelScope.async(block = FalseFlagFetcher(owner)::invoke)

                owner.userRepository.accept(CurrentStarsCollected(summary))

                val showCollectedWallet = showCollectedWalletDeferred.await()
                val unCollectedWallet = unCollectedWalletDeferred.await()

                if (showCollectedWallet != null && unCollectedWallet != null) {
                    val totalNoOfRewards = showCollectedWallet.size + unCollectedWallet.size
                    owner.userRepository.accept(TotalRewardsCount(totalNoOfRewards))
                    // For example, 120 stars in the summary with lists of 3 and 2 give a total of
                    // 5, and 120 + 5 * 10 = 170.
                    val totalEarnRewards = summary.totalNoOfStars + (totalNoOfRewards * 10)
                    owner.userRepository.accept(TotalStarsEarned(totalEarnRewards))
                    // Only the list read with active set to false counts here, giving 2 in the
                    // example above.
                    val currentStarsAvailable = unCollectedWallet.size
                    owner.userRepository.accept(CurrentRewardsAvailable(currentStarsAvailable))
                }
            }
        }
    }
}
