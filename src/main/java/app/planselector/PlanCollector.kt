/*
 * Fetches the market configuration once and emits it, as the body of the config flow that
 * choosePlanAction combines.
 */
package app.planselector

import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MarketConfiguration>.planCollector(viewModel: PlanSelectorViewModel) {
    val config = viewModel.marketRepository.fetchConfiguration()
    emit(config)
}
