/*
 * Builds two cold flows, one emitting the past-reward list and one the reward summary. It combines
 * them through RewardStateCombiner and writes each combined state into the shared view state.
 */
package app.navigation4

import kotlinx.coroutines.flow.flow as SuspendFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal class RewardsCombineLauncher(
    private val owner: NavigationViewModel,
    private val isSnackBar: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val nonNullTypedFlow1 = SuspendFlow(PreviousValueCollector(owner)::invoke)
        val nonNullTypedFlow2 = SuspendFlow(RewardSummaryFetcher(owner, isSnackBar)::invoke)

        val combinedFlows =
            combine(
                nonNullTypedFlow1,
                nonNullTypedFlow2,
                transform = RewardStateCombiner(owner)::invoke,
            )

        // collect suspends until both sources finish, and each emits at most once, so at most one
        // combined state is written.
        combinedFlows.collect { viewState ->
            owner.appConfig.state.value = viewState
        }
    }
}
