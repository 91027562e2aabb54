/*
 * Holds the plan selector's repositories, services and state, and delegates navigation to the
 * given navigator. Actions read its repositories and write planState, and observers read
 * planStateFlow. selectPlan edits only a selection that is already loaded.
 */
package app.planselector

import androidx.lifecycle.ViewModel
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.navigation.Navigator
import app.services.ServiceHolder
import app.state.StateHolder
import app.subscription.TaxRegionRepository
import app.translations.StringResource
import app.di5.LoadedState
import analytics.AnalyticsTracker
import app.subscription.model.PlanSelection
import app.subscription.model.PlanSelectorContent
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel responsible for Plan Selector interactions.
 */
class PlanSelectorViewModel(
    val navigator: Navigator,
    val marketRepository: MarketConfigRepository,
    val taxRegionRepository: TaxRegionRepository,
    val services: ServiceHolder,
    private val stringResolver: TranslationResolver,
    val planState: StateHolder<PlanSelectorContent>,
) : ViewModel(),
    Navigator by navigator {
    /** The plan selector's analytics (app/ui/plans/PlanActions), reported through the services' listener. */
    val subscriptionAnalytics = AnalyticsTracker(services.analytics)

    /**
     * A read-only view of the holder's state that shows every update and transformState the
     * actions make.
     */
    val planStateFlow: StateFlow<PlanSelectorContent> =
        planState.state.asStateFlow()
    fun resolveString(key: StringResource): String {
        return stringResolver.getLocalisedText(key)
    }

    /**
     * Set by choosePlanAction. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var pendingDestination: NavigatorDestination

    /**
     * Does nothing unless the data is loaded. Otherwise it swaps only selectedPlanId, so selecting
     * "b" over "a" keeps the plan and tax details. The loaded data must be a PlanSelection or the
     * cast throws.
     */
    fun selectPlan(planId: String) {
        (planState.state.value.dataState as? LoadedState<*>)?.also { loadedState ->
            planState.transformState { state ->
                state.copy(
                    dataState = LoadedState(
                        (loadedState.data as PlanSelection).copy(selectedPlanId = planId)
                    )
                )
            }
        }
    }

}
