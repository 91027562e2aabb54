package app.managesubscription

import androidx.lifecycle.ViewModel
import app.di5.ErrorState
import app.di5.InitialState
import app.translations.StringResource
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.navigation.Navigator
import app.state.StateHolder
import app.subscription.AnalyticsHub
import app.subscription.AvailablePlanError
import app.subscription.AvailablePlanFetcher
import app.subscription.ChangePlanUseCase
import app.subscription.EstimateUpdatesFetcher
import app.subscription.PlanFound
import app.subscription.PriceFormatter
import app.subscription.SubscriptionFetcher
import app.subscription.SubscriptionFound
import app.subscription5.ChangePlanLambda
import billing.viewstate.ChangePlanViewState
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.ErrorLogger

/**
 * Change plan: shows the plan the customer picked against the stored subscription, with the
 * estimate of the next payment, and sends the change. An upgrade takes effect at once; a
 * downgrade is scheduled for the next billing date.
 */
class ChangePlanViewModel(
    val navigator: Navigator,
    private val priceFormatter: PriceFormatter,
    val planRepository: ChangePlanUseCase,
    private val availablePlanFetcher: AvailablePlanFetcher,
    private val analyticsHub: AnalyticsHub,
    private val subscriptionFetcher: SubscriptionFetcher,
    private val translationResolver: TranslationResolver,
    private val estimateUpdatesFetcher: EstimateUpdatesFetcher,
    private val marketRepository: MarketConfigRepository,
    val logger: ErrorLogger,
    private val stateHolder: StateHolder<ChangePlanViewState> = StateHolder(
        ChangePlanViewState(ThemeConfig, null, null, null, null, null, null, InitialState)
    ),
) : ViewModel() {

    /**
     * The holder's own flow, so an update here reaches uiStateFlow and state as well; those two
     * are read-only views of it.
     */
    val uiState: MutableStateFlow<ChangePlanViewState> = stateHolder.state
    val uiStateFlow: StateFlow<ChangePlanViewState> = stateHolder.state.asStateFlow()
    val state: StateFlow<ChangePlanViewState> get() = uiStateFlow

    /** Upgrades are tracked with the subscription screens' analytics. */
    val analytics: ErrorLogger get() = logger

    /** Loads the plan the stored subscription can change to, with the estimate of the change. */
    suspend fun loadChangePlan() {
        // Back to ThemeConfig before each load, so a retry after an error leaves ErrorState before
        // anything is read.
        uiState.update { it.copy(changePlanInitialState = ThemeConfig) }
        val subscription = priceFormatter.store.getSubscription()
        // With no stored subscription, nothing is fetched: the error is logged with the code "NA"
        // and the screen shows ErrorState.
        if (subscription == null) {
            logger.reportError("NA", "get subscription from local", "subscription model is null", "change plan")
            uiState.update { it.copy(changePlanInitialState = ErrorState()) }
            return
        }
        val marketConfiguration = marketRepository.fetchConfiguration()
        // The plan is looked up by the stored subscription's currency and its current plan id.
        when (val result = availablePlanFetcher.fetchAvailablePlan(subscription.planAmount.currency, subscription.planId)) {
            is PlanFound -> {
                val planId = result.availablePlan.planId
                // The estimate is asked for only once a plan is found, and for that plan's id.
                val estimate = estimateUpdatesFetcher.fetchEstimateUpdates(subscription.id, planId)
                uiState.update {
                    it.copy(
                        changePlanInitialState = LoadedState(""),
                        marketConfiguration = marketConfiguration,
                        telvaDex = subscription,
                        availablePlan = result.availablePlan,
                        estimateUpdates = estimate,
                        // The market's plan as the app presents it, under the picked plan's id and name.
                        newPlanConfig = marketConfiguration.solleLix.plan.copy(planID = planId, title = result.availablePlan.planName),
                        oldPlanName = subscription.name,
                    )
                }
            }
            is AvailablePlanError -> {
                // The logger takes the error code as text.
                logChangePlanError(result.code.toString(), "get available plans", result.message)
                uiState.update { it.copy(changePlanInitialState = ErrorState()) }
            }
            // No other plan is offered in the subscription's currency.
            else -> uiState.update { it.copy(changePlanInitialState = ErrorState()) }
        }
    }

    suspend fun confirmChangePlan() {
        // The change status goes back to ThemeConfig before the change runs; ChangePlanLambda gets
        // this whole view model.
        uiState.update { it.copy(changePlanState = ThemeConfig) }
        ChangePlanLambda(this).invoke()
    }

    /**
     * A retry repeats the full load, including the read of the stored subscription.
     */
    suspend fun retry() = loadChangePlan()

    fun resetChangePlanStatus() {
        // The change status goes back to InitialState, as it stands before any confirm.
        uiState.update { it.copy(changePlanState = InitialState) }
    }

    /** The screen's texts: the translation of [key]. */
    fun getDynamicText(key: StringResource): String = translationResolver.getLocalisedText(key)

    fun getDynamicText(key: String): String = getDynamicText(StringResource.valueOf(key))

    fun logChangePlanError(code: String, api: String, message: String) {
        logger.reportError(code, api, message, "change plan")
    }

    /**
     * A downgrade waits for the next billing date: the subscription is read again with its
     * scheduled change and stored, then the customer goes back to the details.
     */
    suspend fun scheduleChange(subscription: Subscription, information: ChangePlanInformation) {
        // If the fetch fails, the stored subscription stays as it was; the navigation and the
        // loaded state still happen.
        val result = subscriptionFetcher.fetchSubscription(subscription.id)
        val scheduled = (result as? SubscriptionFound)?.subscription
        if (scheduled != null) priceFormatter.store.saveSubscription(scheduled)
        val destination = NavigatorDestination.SubscriptionDetailsDestination
        navigator.navigate(destination, false, destination)
        // Set after navigating, carrying the new plan's name.
        uiState.update { it.copy(changePlanState = LoadedState(information.planName)) }
    }
}
