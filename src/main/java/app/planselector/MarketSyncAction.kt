/*
 * Asks the shared services to sync the market configuration and stores nothing here.
 */
package app.planselector

import kotlinx.coroutines.CoroutineScope

// Plan Selector Actions
internal suspend fun CoroutineScope.marketSyncAction(viewModel: PlanSelectorViewModel) {
    viewModel.services.syncMarketConfiguration()
}
