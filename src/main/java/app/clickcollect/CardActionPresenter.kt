package app.clickcollect

import dialog.DialogController
import navigation.DeepLinkHandler
import navigation.FeatureFlagReader
import app.navigation.Navigator
import inject.DependencyLazy
import marketconfig.MarketConfigProvider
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
import com.valranor.android.shared.navigation.domain.model.MenuDestinations
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.WalletDestinations
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Presenter turning a home card's call-to-action into navigation, dialogs and analytics;
 * navigation calls not overridden here go to the injected navigator.
 */
class CardActionPresenter(
    private val navigator: Navigator,
    private val navigationSource: DeepLinkHandler,
    private val eventsLazy: DependencyLazy,
    private val marketConfigProvider: MarketConfigProvider,
    private val sessionSource: SolleLixCardResolver,
    private val eventSenderLazy: DependencyLazy,
    private val walletRepository: MarketConfigRepository,
    private val coffeeSubRepository: TranslationResolver,
    private val cardDetailsReader: FeatureFlagReader,
    private val analyticsTracker: StateHolder
) : ViewModel(), Navigator by navigator {


    private val coroutineScope = analyticsTracker.state.asStateFlow()
    private var hasPendingSync = false


    fun handleCardAction(cardDetails: CardDetailsDto) {
        // A card with no call-to-action or no action string does nothing, and unknown action
        // strings fall through the when without effect.
        val actionString = cardDetails.callToAction?.action ?: return


        when (actionString) {
            "CLUB_PRET_SIGNUP", "COFFEE_SUB_SIGNUP" -> {
                // find details first
                val marketConfigPlan = cardDetails.sections.firstOrNull { section ->
                    section.nativeAppCsPlanSelector != null
                }?.nativeAppCsPlanSelector

                // A plan selector inside the card's sections takes priority over the market
                // configuration; the return stops the config fallback from opening a second
                // dialog.
                if (marketConfigPlan != null) {
                    val label = cardDetails.callToAction?.label ?: ""
                    emitTapEvent(label)
                    // No plans, or an empty list, passes an empty plan id rather than skipping the
                    // dialog.
                    val planId = marketConfigPlan.plans?.run { firstOrNull() }?.planId ?: ""

                    // The dialog opens straight away, without waiting for this launched
                    // configuration call to finish.
                    viewModelScope.launch {
                        marketConfigProvider.currentConfiguration()
                    }
                    (cardDetailsReader as DialogController).openPlanSelection(planId, true)
                    return
                }

                // Fallback when no section carries a selector: the dialog opens only when the
                // config, club plan and plan id all exist and the id is non-empty; no tap event is
                // sent on this path.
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
                navigateWithPopUp(destination = NavigatorDestination.SelectShopDestination)
            }

            "WALLET" -> {
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
                navigateAndPopUpTo(WalletDestinations.Wallet.destination)
            }

            "WEB_LINK" -> {
                // Web links log a link click carrying the card title instead of a button tap, and
                // still log even when no link is present.
                emitScreenEvent(cardDetails.callToAction?.label ?: "", cardDetails.title ?: "")
                cardDetails.callToAction?.link?.let {
                    navigator.navigateWithPopUp(
                        destination = NavigatorDestination.WebViewScreenDestination(
                            url = it,
                            titleRes = R.string.card_link_title
                        )
                    )
                }
            }

            "MANAGE_SUBSCRIPTION",
            "COFFEE_SUB_REACTIVATION",
            "CLUB_PRET_REACTIVATION" -> {
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
                (cardDetailsReader as DialogController).openSubscriptionManagement()
            }

            "MENU" -> {
                // Here navigation happens before the tap event is sent, unlike the other actions.
                navigateAndPopUpTo(destination = MenuDestinations.Menu.destination)
                val label = cardDetails.callToAction?.label ?: ""
                emitTapEvent(label)
            }
        }
    }

    fun emitTapEvent(label: String?) {
        getEvents().onEvent(
            event = ButtonClickedEvent(
                buttonName = label
            )
        )
    }

    fun emitScreenEvent(itemText: String, screenName: String) {

        getEvents().onEvent(
            event = LinkClickedEvent(
                itemText = itemText,
                destination = screenName
            )
        )
    }

    private
    fun getEvents() = eventsLazy.value as EventCallback

}
