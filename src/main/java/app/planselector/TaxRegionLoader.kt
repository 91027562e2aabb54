/*
 * Loads the plan overview once and emits its tax regions for the tax flow in choosePlanAction.
 */
package app.planselector

import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<TaxRegion>?>.taxRegionLoader(viewModel: PlanSelectorViewModel) {
    val apiResult = viewModel.taxRegionRepository.repository.getPlanOverview()
    // A non-success result or missing data emits null instead of throwing.
    emit((apiResult as? ApiSuccess)?.data?.taxRegions)
}
