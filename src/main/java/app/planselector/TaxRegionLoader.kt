package app.planselector

import app.error.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<TaxRegion>?>.taxRegionLoader(viewModel: PlanSelectorViewModel) {
    val apiResult = viewModel.taxRegionRepository.api.fetchTaxRegions()
    // Any non-success result, or a success without regions, emits null instead of throwing.
    emit((apiResult as? ApiResult.Success)?.data?.taxRegions)
}
