/*
 * Runs a plan selector action chosen by an integer. Action 0 logs a compare-plans interaction,
 * opens the compare screen and logs its screen view. Every other action works only on loaded plan
 * data: it starts a market sync, selects the chosen plan, logs the plan view with its tax region
 * title, and opens the bag with the plan, tax region and pending destination.
 */
package app.ui.plans

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvents.selectContent as interactionProperties
import analytics.AnalyticsEvents.screenViewProperties
import app.planselector.marketSyncAction
import app.planselector.PlanSelectorViewModel
import app.subscription.model.PlanSelection
import analytics.event.SelectContentEvent as InteractionEvent
import analytics.event.ScreenViewEvent
import app.di5.LoadedState
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination as Destination
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch

class PlanActions(private val action: Int, private val viewModel: PlanSelectorViewModel) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                val analytics = viewModel.subscriptionAnalytics
                analytics.tracker.track(InteractionEvent(interactionProperties("link", "Compare plans", "choose plan")))
                viewModel.navigator.navigate(Destination.ComparePlansDestination())
                analytics.tracker.track(ScreenViewEvent(screenViewProperties("Compare plans", "subscription")))
                return
            }
            else -> {}
        }
        // Anything but a loaded state ends the action here, before any sync, selection or
        // navigation.
        val state = viewModel.planState.state.value.dataState as? LoadedState<*> ?: return
        val data = state.data
        viewModel.viewModelScope.launch { marketSyncAction(viewModel) }
        val selection = data as PlanSelection
        val selectedPlanDetails = selection.planDetails
        val selectedTaxRegion = selection.taxRegion
        val plan = selectedPlanDetails.plan

        viewModel.selectPlan(plan.planID)
        // The title is null when no listed tax region equals the selected one, and trackPlanViewed
        // receives that null.
        val taxRegionTitle = selection.taxRegionDetails.taxRegions.find { selectedTaxRegion == it }?.title

        viewModel.subscriptionAnalytics.trackPlanViewed(plan, taxRegionTitle)
        viewModel.navigator.navigate(Destination.CSBagDestination(plan.planID, selectedTaxRegion, viewModel.pendingDestination))
    }
}
