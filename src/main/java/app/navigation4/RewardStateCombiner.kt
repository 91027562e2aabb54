/*
 * Copies the current shared state into the next one. A null from either input gives an error
 * summary; otherwise the summary is loaded and the past-rewards flag is set.
 */
package app.navigation4

import app.di5.ErrorState
import app.di5.LoadedState
import app.perks.model.PerksViewState
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary

internal class RewardStateCombiner(private val owner: NavigationViewModel) {
    suspend operator fun invoke(
        pastRewards: List<LocalReward>?,
        unCollectedRewards: RewardSummary?,
    ): PerksViewState {
        if (pastRewards == null || unCollectedRewards == null) {
            return owner.appConfig.state.value.copy(rewardSummary = ErrorState())
        } else {
            // Only the USA locale makes the flag depend on the list, which must be empty: two past
            // rewards give false there, while other locales get true.
            val displayCTO = if (owner.paymentRepository.isUsaLocale()) pastRewards.isEmpty() else true
            return owner.appConfig.state.value.copy(rewardSummary = LoadedState(unCollectedRewards), displayPastRewardsCTO = displayCTO)
        }
    }
}
