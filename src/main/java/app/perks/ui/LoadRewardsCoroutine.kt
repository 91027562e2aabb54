/*
 * Coroutine body that starts the reward summary and reward list loads and records a screen-view
 * event.
 */
package app.perks.ui

import analytics.RewardsScreenViewed
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rewards.RewardsViewModel

class LoadRewardsCoroutine(
    private val viewModel: RewardsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both loads are launched in viewModelScope, not in the scope passed in, so they run
        // concurrently and are tied to the view model's lifetime. invoke returns without waiting
        // for them, so the event is tracked right away.
        viewModel.viewModelScope.launch { viewModel.loadRewardSummary() }
        viewModel.viewModelScope.launch { viewModel.loadRewards() }
        viewModel.eventTracker.track(RewardsScreenViewed)
    }
}
