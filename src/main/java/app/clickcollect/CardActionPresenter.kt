/*
 * Turns a tapped home card's call-to-action into a navigation step or a dialog, and logs an
 * analytics event for most of them. handleCardAction reads the action string and picks a branch.
 * Each branch sends a ButtonClickedEvent or LinkClickedEvent through the lazily resolved
 * EventCallback. It then either navigates through the delegated Navigator or opens a dialog
 * through cardDetailsReader cast to DialogController. Plan signups prefer a plan selector found in
 * the card's sections and fall back to the plan ID in the current market configuration. Action
 * strings that match no branch do nothing.
 */
package app.clickcollect

import app.R
import dialog.DialogController
import app.navigation.DeepLinkHandler
import navigation.FeatureFlagReader
import app.navigation.Navigator
import util.DependencyLazy
import app.marketconfig.MarketConfigProvider
import analytics.event.EventCallback
import analytics.events.ButtonClickedEvent
import analytics.events.LinkClickedEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.market3.SolleLixCardResolver
import app.state.StateHolder
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CardActionPresenter(
    private val navigator: Navigator,
    private val navigationSource: DeepLinkHandler,
    private val eventsLazy: DependencyLazy<*>,
    private val marketConfigProvider: MarketConfigProvider,
    internal val sessionSource: SolleLixCardResolver,
    internal val eventSenderLazy: DependencyLazy<*>,
    internal val walletRepository: MarketConfigRepository,
    private val coffeeSubRepository: TranslationResolver,
    private val cardDetailsReader: FeatureFlagReader,
    internal val analyticsTracker: StateHolder<ClickAndCollectAndFoundationViewState>
) : ViewModel(), Navigator by navigator {


    /**
     * Exposes the state holder's state as a read-only StateFlow for observers.
     */
    val coroutineScope = analyticsTracker.state.asStateFlow()
    internal var hasPendingSync = false


    fun handleCardAction(cardDetails: CardDetailsDto) {
        // A card with no call-to-action, or one with no action string, is ignored, so no event is
        // sent.
        val actionString = cardDetails.callToAction?.action ?: return


        when (actionString) {
            "CLUB_PRET_SIGNUP", "COFFEE_SUB_SIGNUP" -> {
                // find details first
                val marketConfigPlan = cardDetails.sections.firstOrNull { section ->
                    section.nativeAppCsPlanSelector != null
                }?.nativeAppCsPlanSelector

                // The first section carrying a plan selector wins. When one exists, the tap is
                // logged, the dialog opens, and the return skips the market configuration fallback
                // below.
                if (marketConfigPlan != null) {
                    val label = cardDetails.callToAction?.label ?: ""
                    emitTapEvent(label)
                    // Example: plans [A, B] gives A's planId, while null or empty plans give an
                    // empty ID.
                    val planId = marketConfigPlan.plans?.run { firstOrNull() }?.planId ?: ""

                    // Runs in viewModelScope, so it is cancelled when this ViewModel is cleared;
                    // the dialog below opens without waiting for it.
                    viewModelScope.launch {
                        marketConfigProvider.currentConfiguration()
                    }
                    (cardDetailsReader as DialogController).openPlanSelection(planId, true)
                    return
                }

                // Fallback path with no event logged: the dialog opens only when the
                // configuration, its solleLix plan and a non-empty planID all exist.
                marketConfigProvider.currentConfiguration()?.run {
                    solleLix?.plan?.planID
                }?.let { telvaDexPlanId ->

                    if (telvaDexPlanId.isNotEmpty()) {
                        (cardDetailsReader as DialogController).openPlanSelection(telvaDexPlanId, true)
                    }
                }
            }

            "CLICK_AND_COLLECT" -> {
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
                // navigateWithPopUp resolves to navigator through the class-level Navigator
                // delegation.
                navigateWithPopUp(destination = NavigatorDestination.SelectShopDestination)
            }

            "WALLET" -> {
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
                navigateWithPopUp(NavigatorDestination.WalletScreenDestination)
            }

            "WEB_LINK" -> {
                // The event is sent even when the link is null, with the card title as screen
                // name, or "" if it has none.
                emitScreenEvent(cardDetails.callToAction?.label ?: "", cardDetails.title ?: "")
                // Opens the web view only when a link exists, titled with a fixed string resource.
                cardDetails.callToAction?.link?.let {
                    navigator.navigateWithPopUp(
                        destination = NavigatorDestination.WebViewScreenDestination(
                            url = it,
                            pageTitle = R.string.card_link_title
                        )
                    )
                }
            }

            "MANAGE_SUBSCRIPTION",
            "COFFEE_SUB_REACTIVATION",
            "CLUB_PRET_REACTIVATION" -> {
                // All three actions share one path: log the tap, then open subscription
                // management.
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
                (cardDetailsReader as DialogController).openSubscriptionManagement()
            }

            "MENU" -> {
                // Here navigation happens before the event, the reverse order of the other
                // branches.
                navigateWithPopUp(destination = NavigatorDestination.MenuScreenDestination)
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
            }
        }
    }

    /**
     * A null label is recorded as an empty item.
     */
    fun emitTapEvent(label: String?) {
        getEvents().accept(
            ButtonClickedEvent(
                item = label.orEmpty()
            )
        )
    }

    fun emitScreenEvent(itemText: String, screenName: String) {

        getEvents().accept(
            LinkClickedEvent(
                item = itemText,
                screenName = screenName
            )
        )
    }

    internal
    /**
     * Resolves the lazy dependency on every call and casts it; a value of another type throws
     * ClassCastException.
     */
    fun getEvents() = eventsLazy.value as EventCallback

}
