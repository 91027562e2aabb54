/*
 * Drives the choose-plan screen. It resets the plan state, records a screen view and remembers the
 * destination. It then combines one market configuration with one tax-region list and writes the
 * resulting selection as loaded state.
 */
package app.planselector

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.subscription.model.PlanSelectorContent
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import kotlinx.coroutines.flow.flow
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.choosePlanAction(
    viewModel: PlanSelectorViewModel,
    destination: NavigatorDestination,
    planId: String?,
) {
    // Replaces any earlier loaded selection with the ThemeConfig content before loading starts.
    viewModel.planState.state.update { PlanSelectorContent(ThemeConfig) }
    viewModel.services.analytics.track(
        ScreenViewEvent(
            AnalyticsEvents.screenView(
                "choose plan",
                "subscription",
            ),
        ),
    )
    viewModel.pendingDestination = destination
    // Both flows are cold, so each fetch runs only when combine collects it, and each flow emits
    // exactly once. Combine waits for a value from both, so the builder runs once and collect
    // returns after both flows finish.
    val configFlow = flow<MarketConfiguration> { planCollector(viewModel) }
    val taxFlow = flow<List<TaxRegion>?> { taxRegionLoader(viewModel) }

    combine(configFlow, taxFlow) { marketConfig, taxRegions ->
        planScreenBuilder(
            marketConfig,
            taxRegions,
            viewModel,
            planId
        )
    }.collect { selection ->
        if (selection != null) {
            // A null selection, which happens when tax regions are unavailable, leaves the state
            // as it was reset above.
            viewModel.planState.transformState { PlanSelectorContent(LoadedState(selection)) }
        }
    }
}
