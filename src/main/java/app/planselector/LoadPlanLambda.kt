/*
 * Fetches the market configuration and stores its plan as loaded data in the details state,
 * keeping the other fields through copy.
 */
package app.planselector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.loadPlan(viewModel: PlanDetailsViewModel) {
    val marketConfig = viewModel.marketRepository.fetchConfiguration()
    val plan = marketConfig.solleLix.plan
    viewModel.planState.update { it.copy(dataState = ObjectState.LoadedState(plan)) }
}
