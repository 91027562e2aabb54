/*
 * Backs a content card detail screen. It holds the screen's view state in a state flow, logs a
 * screen view when created, and turns a card's call-to-action into an analytics event plus a
 * navigation. Navigation calls go to the injected navigator, which also serves as the class's
 * Navigator delegate. For actions it does not name, it looks for a plan selector in the card's
 * sections. It then picks between subscription management, a shutter screen, a subscription screen
 * and a bag screen, based on the stored subscription data, a feature flag and the market.
 */
package app.cardcontent

import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget as MenuDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.WalletNavigationTarget as WalletDestination

import app.market3.SolleLixCardResolver

import analytics.AnalyticsEvents

import featureflags.FeatureFlagStore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.di5.ThemeConfig as LoadingState

import app.localisation.TranslationResolver

import app.market.MarketConfigRepository as MarketConfigProvider

import app.navigation.DeepLinkHandler
import navigation.FeatureFlagReader
import app.navigation.Navigator

import app.subscription.NotificationStore

import app.shuttering.ShutteringType

import app.rewards4.DualRewardsStore

import analytics.AnalyticsTracker as ClubPretAnalytics

import app.sollelix.viewstate.HowSolleLixWorksViewState

class ContentCardDetailViewModel(
    val navigator: Navigator,
    val navigationHost: DeepLinkHandler,
    val featureFlags: FeatureFlagStore,
    val contentRepository: SolleLixCardResolver,
    notificationStore: NotificationStore,
    val marketConfig: MarketConfigProvider,
    val analytics: TranslationResolver,
    val cardContentPlanScope: ClubPretAnalytics,
    val sessionHandler: FeatureFlagReader,
    val subscriptionRepository: DualRewardsStore,
) : ViewModel(), Navigator by navigator {
    var initialized: Boolean = false
    /**
     * Starts with false, the loading marker and null. It is public and mutable so code outside the
     * class can write into it, while state gives readers a read-only view of the same values.
     */
    val stateFlow = MutableStateFlow(HowSolleLixWorksViewState(false, LoadingState, null))
    val state: StateFlow<HowSolleLixWorksViewState> = stateFlow.asStateFlow()

    /**
     * Runs once per view model instance, so the screen view is logged on creation only.
     */
    init {
        val event = ScreenViewEvent(
            AnalyticsEvents.screenInfo("club pret", "content card detail"),
        )
        cardContentPlanScope.tracker.track(event)
    }

    fun navigateBack() {
        navigator.back()
    }

    fun navigateToDestination(
        destination: NavigatorDestination,
        singleTop: Boolean,
        popUpTo: NavigatorDestination?,
        inclusive: Boolean,
        saveState: Boolean,
        restoreState: Boolean,
    ) {
        // Arguments are passed by position in the navigator's own order, so a change to either
        // signature must keep this mapping lined up.
        navigator.navigate(destination, false, popUpTo, inclusive, singleTop, saveState)
    }

    /**
     * Overrides the delegated member but still sends the call to the same navigator.
     */
    override fun navigateTo(destination: NavigatorDestination) {
        navigator.navigateTo(destination)
    }

    fun navigateAndPopUpTo(
        destination: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        inclusive: Boolean,
        inProgress: Boolean,
    ) {
        navigator.navigateWithPopUp(destination, popUpDestination, inclusive, inProgress)
    }

    fun openDestination(destination: NavigatorDestination, allowDuplicates: Boolean) {
        navigator.open(destination, allowDuplicates)
    }

    /**
     * A missing callToAction gives a null action, which falls to the else branch, and an empty
     * button label.
     */
    fun handleCardAction(cardDetails: CardDetailsDto, resumedStateType: NavigatorDestination?) {
        val actionType = cardDetails.callToAction?.action
        val buttonName = cardDetails.callToAction?.label ?: ""
        when (actionType) {
            "WEB_LINK" -> {
                // The web link path logs a fixed link click instead of the button label. When the
                // link is null, only the event is sent and nothing is opened.
                val event = SelectContentEvent(
                    AnalyticsEvents.clickInfo("link", "club pret", "content card detail"),
                )
                cardContentPlanScope.tracker.track(event)
                val link = cardDetails.callToAction?.link
                if (link != null) {
                    navigator.navigate(NavigatorDestination.WebViewScreenDestination(link, 2131951971))
                }
            }
            "WALLET" -> {
                trackButtonClick(buttonName)
                navigateToRoot(WalletDestination.destination)
            }
            "CLICK_AND_COLLECT" -> {
                trackButtonClick(buttonName)
                navigate(NavigatorDestination.SelectShopDestination)
            }
            "MENU" -> {
                // Unlike the other branches, this one navigates first and logs the click
                // afterwards.
                navigateToRoot(MenuDestination.destination)
                trackButtonClick(buttonName)
            }
            "COFFEE_SUB_REACTIVATION", "CLUB_PRET_REACTIVATION", "MANAGE_SUBSCRIPTION" -> {
                trackButtonClick(buttonName)
                sessionHandler.openSubscriptionManagement()
            }
            else -> {
                // The first section with a non-null selector is used. If no section has one, the
                // method does nothing, not even tracking.
                val selector = cardDetails.sections.firstNotNullOfOrNull { it.nativeAppCsPlanSelector }
                if (selector != null) {
                    trackButtonClick(cardDetails.callToAction?.label ?: "")
                    // Reads the current snapshot, so while subscription data is still null the
                    // cancelled check below fails and the later branches decide.
                    val subData = state.value.subscriptionData
                    // Example: a cancelled subscription with two plans opens management, whatever
                    // the flag or market.
                    if (
                        subData?.status?.viewType == Subscription.ViewType.Cancelled &&
                        !selector.plans.isNullOrEmpty()
                    ) {
                        sessionHandler.openSubscriptionManagement()
                    } else if (featureFlags.isFlagEnabled(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION, false)) {
                        navigator.navigate(
                            NavigatorDestination.ShutteringScreenDestination(
                                ShutteringType.SHUTTERING_COFFEE_SUBS.screenId,
                            ),
                        )
                    } else {
                        // Example: in the USA with one or more plans, this opens the subscription
                        // screen with an empty string. In the USA with no plans, it goes to the
                        // bag branch with planId "".
                        val hasPlans = !selector.plans.isNullOrEmpty()
                        if (hasPlans && marketConfig.currentConfiguration()?.market == Market.USA) {
                            val plan = marketConfig.currentConfiguration()?.solleLix?.plan
                            plan?.let { cardContentPlanScope.trackPlanViewed(it, null) }
                            navigator.navigate(
                                NavigatorDestination.YourSubscriptionDestination("", resumedStateType),
                            )
                        } else {
                            // Uses the first plan's id, or an empty string when plans is null or
                            // empty.
                            val planId =
                                selector.plans?.firstOrNull()?.planId ?: ""
                            // The coroutine is not awaited, so navigation below happens straight
                            // away while the events are sent and the plan is tracked.
                            viewModelScope.launch {
                                cardContentPlanScope.sendPendingEvents()
                                marketConfig.currentConfiguration()?.solleLix?.plan?.let {
                                    cardContentPlanScope.trackPlanViewed(it, null)
                                }
                            }
                            navigator.navigate(NavigatorDestination.CSBagDestination(planId))
                        }
                    }
                }
            }
        }
    }

    /** Opens a tab's first screen (the bottom bar's destinations). */
    private fun navigateToRoot(destination: NavigatorDestination) = navigator.navigateWithPopUp(destination)

    /**
     * The label fills both the second and the fourth argument of the click info.
     */
    fun trackButtonClick(buttonName: String) {
        val event = SelectContentEvent(
            AnalyticsEvents.buttonClickInfo("button", buttonName, "club pret", buttonName),
        )
        cardContentPlanScope.tracker.track(event)
    }
}
