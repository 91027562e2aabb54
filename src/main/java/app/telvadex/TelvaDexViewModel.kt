/*
 * View model for the how-it-works page. It exposes the state store as a read-only flow, starts the
 * offer loader, and turns taps into navigation calls through the delegated Navigator. The loader
 * reads the public collaborators and subscriptionShown, and it writes to stateStore.
 * navigateToSubscription reads the shuttered flag from the latest state snapshot, so its routing
 * depends on what the loader has written.
 */
package app.telvadex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shuttering.ShutteringType as ShutteringCategory
import navigation.FeatureFlagReader
import app.howitworks.state.HowItWorksViewState
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import featureflags.FeatureFlagStore
import app.localisation.TranslationResolver
import app.market3.SolleLixCardResolver
import app.state.StateHolder
import app.navigation.Navigator
import app.market.MarketConfigRepository as MarketConfigProvider
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import androidx.compose.ui.text.AnnotatedString
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.Link

class TelvaDexViewModel(
    private val navigator: Navigator,
    val analytics: AnalyticsTracker,
    val featureFlags: FeatureFlagStore,
    val contentRepository: SolleLixCardResolver,
    private val marketConfig: MarketConfigProvider,
    val uiState: TranslationResolver,
    val navigation: FeatureFlagReader,
    val stateStore: StateHolder<HowItWorksViewState>
) : ViewModel(), Navigator by navigator {

    /**
     * This is a read-only view of the same state the loader updates, so .value always gives the
     * latest snapshot.
     */
    val stateView = stateStore.state.asStateFlow()

    /**
     * It is set to true by the loader after the first tracked screen view and stays true for the
     * life of the view model.
     */
    var subscriptionShown = false

    fun navigateToSubscription(planId: String, nativeAppCsPlanSelector: NativeAppCsPlanSelector) {
        val isShuttered = stateView.value.isCoffeeSubShuttered
        // The shuttered state takes priority over every other route, including the plan and market
        // checks.
        if (isShuttered) {
            navigate(
                destination = NavigatorDestination.ShutteringScreenDestination(
                    ShutteringCategory.SHUTTERING_COFFEE_SUBS.screenId
                )
            )
            return
        }

        // In the USA with a non-empty plan list, the given planId is used as is, with no fallback
        // and no analytics.
        if (nativeAppCsPlanSelector.plans.isNullOrEmpty().not()) {
            val marketConfig = marketConfig.getMarket()
            if (marketConfig == Market.USA) {
                navigate(NavigatorDestination.YourSubscriptionDestination(planId))
                return
            }
        }

        // For example, an empty planId with plans [A, B] gives A's planId, while no plans give an
        // empty string.
        val target = if (planId.isEmpty()) {
            nativeAppCsPlanSelector.plans?.firstOrNull()?.planId ?: ""
        } else {
            planId
        }

        // The analytics work is launched and not awaited, so the navigation below happens before
        // it finishes.
        viewModelScope.launch {
            analytics.sendPendingEvents()
            val plan = marketConfig.fetchConfiguration()?.solleLix?.plan
            if (plan != null) {
                analytics.trackPlanViewed(
                    plan = plan,
                    source = null
                )
            }
        }
        navigate(destination = NavigatorDestination.CSBagDestination(planId = target), true)
    }

    private var isReady = false

    /** A more-info link of the page opens in the web view (as home's links do). */
    fun onMoreInfoLinkClick(link: Link) {
        navigate(NavigatorDestination.WebViewScreenDestination(link.link, 2131951971))
    }

    /** A tap on the plan selector's text: its "terms_plan" link opens the subscription terms in the web view. */
    fun onLeanMoreAboutPlansClick(text: AnnotatedString, offset: Int) {
        // Passing the same start and end offset returns only the annotations covering the tapped
        // character.
        if (text.getStringAnnotations("terms_plan", offset, offset).firstOrNull() != null) {
            navigate(NavigatorDestination.WebViewScreenDestination(uiState.getLocalisedText(StringResource.mobile_subscriptions_bag_termsandconditions_url), 2131951971))
        }
    }

    /** Loads the card's page (the how-it-works page from the content when there is no card). */
    fun loadCardDetails(card: CardObj?) {
        // Each call starts a separate load coroutine in viewModelScope, which keeps collecting
        // flag updates until the view model is cleared.
        viewModelScope.launch { SubscriptionOfferLoader(this@TelvaDexViewModel, card?.detailPage).load() }
    }
}
