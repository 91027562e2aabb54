/*
 * Coroutine body that calls e on the O1_2 sheet state and then records a PastRewardsViewed event
 * through the view model's tracker.
 */
package app.perks.ui

import U.O1_2
import analytics.PastRewardsViewed
import kotlinx.coroutines.CoroutineScope
import rewards.RewardsViewModel

class DelayedRewardsCoroutine(
    private val sheetState: O1_2,
    private val viewModel: RewardsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.e()
        viewModel.eventTracker.track(PastRewardsViewed)
    }
}
