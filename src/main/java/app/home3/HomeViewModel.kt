/*
 * Backs the account screen. On creation it picks the section list by market, fills the version
 * row, sets accountDetailState to ThemeConfig and launches the AccountAgeTracker and
 * StartupSetupTask coroutines on viewModelScope. All screen state lives in the injected
 * StateHolder's flow, which the init block and the refresh, subscription, banner and push methods
 * change through copy updates. Analytics go through eventSink, and a push permission change is
 * also written to the receipt store and mirrored to Braze. The companion function reads only its
 * arguments.
 */
package app.home3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.event.EventCallback
import android.app.Application
import account.AccountLinkClicked
import account.PushBannerDisplayed
import app.events.AccountScreenEvent
import app.events.BillingScreenEvent
import app.events.HelpScreenEvent
import app.events.HomeScreenEvent
import com.braze.Braze
import featureflags.FeatureFlagStore
import app.home4.HomeCardLoader
import app.market.MarketConfigRepository
import app.market2.AppPushState
import app.market3.MarketOpenChecker
import app.market3.SubscriptionTermChecker
import app.model.SecondaryHolder
import app.navigation.Navigator
import app.session.CredentialLauncher
import app.session.RefreshSessionUseCase
import app.session2.SessionClock
import app.state.StateHolder
import app.subscription.PriceFormatter
import app.translations.StringResource
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.viewstate.AccountViewState
import app.di5.ThemeConfig
import account.deletion.AccountSection
import account.deletion.AppVersionSection
import account.deletion.AppVersionInfo
import account.deletion.setScreens
import account.deletion.BillingHistorySection
import account.deletion.HelpSection
import account.deletion.InformationSection
import account.deletion.SubscriptionSection
import app.account.SubscriptionEntry
import account.profile.ProfileFetcher
import auth.AuthRepository
import receipt.holders.ReceiptHolderA
import receipt.holders.ReceiptHolderC
import com.braze.enums.NotificationSubscriptionType
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Apart from a few flags and the fixed section list, the screen state belongs to stateHolder, so
 * anything that shares that holder sees the same updates.
 */
class HomeViewModel(
    val navigator: Navigator,
    val authManager: CredentialLauncher,
    val sessionManager: RefreshSessionUseCase,
    val cardRepository: ProfileFetcher,
    val userRepository: PriceFormatter,
    val eventSink: EventCallback,
    val marketProvider: MarketConfigRepository,
    val featureFlags: FeatureFlagStore,
    val pushRepository: ReceiptHolderA,
    val pushPermissionManager: ReceiptHolderC,
    /** The home cards, whose account banners HomeCardBuilder shows (home's loader, as app/home5's). */
    val subscriptionRepository: HomeCardLoader,

    val analytics: SubscriptionTermChecker,
    val tracker: MarketOpenChecker,
    val subscriptionUseCase: AuthRepository,
    val stringResolver: TranslationResolver,
    val localizer: TranslationLookup,
    val configProvider: SecondaryHolder,
    val brazeHelper: Application,
    val deepLinkHandler: SessionClock,
    val stateHolder: StateHolder<AccountViewState>
) : ViewModel() {


    var started = false
    /**
     * Read-only view of the holder's state, assigned once in init before any task is launched.
     */
    val stateFlow: StateFlow<AccountViewState>
    /** The screen state the tasks update. */
    val state: MutableStateFlow<AccountViewState> get() = stateHolder.state
    /** Whether the signed-in profile is a staff member's, as last loaded. */
    var isEmployee = false
    /**
     * Fixed at construction from the market, so a later market change does not rebuild it.
     */
    val featuredCards : List<AccountSection>

    init {
        stateFlow = stateHolder.state.asStateFlow()

        val market: Market = marketProvider.getMarket()
        // Only France shows billing history. Every other market gets the subscription section in
        // its place, so each list has four sections, with information first and help and version
        // last.
        val showBillingHistory: Boolean =   market == Market.FRANCE
        featuredCards = if (showBillingHistory) listOf(InformationSection.SECTION, BillingHistorySection.SECTION, HelpSection.SECTION, AppVersionSection.SECTION)
        else    listOf(InformationSection.SECTION, SubscriptionSection.SECTION, HelpSection.SECTION, AppVersionSection.SECTION)
        // The version row is set in every market (HomeCardBuilder's version header).
        AppVersionSection.SECTION.setScreens(listOf(AppVersionInfo(marketProvider.getStore().displayName)))
        stateHolder.state.update { it.copy(screens = featuredCards) }

        refreshData(true)
        viewModelScope.launch { StartupSetupTask(this@HomeViewModel).run() }
    }

    /**
     * Each true flag sends one event, in the order home, account, billing, help, so a bare call
     * sends all four. For example, trackHelp = false sends only the first three, while turning off
     * the other three flags sends only the help event.
     */
    fun sendScreenEvents(
        trackHome: Boolean = true,
        trackAccount: Boolean = true,
        trackBilling: Boolean = true,
        trackHelp: Boolean = true
    ) {
        if (trackHome) eventSink.accept(HomeScreenEvent)
        if (trackAccount) eventSink.accept(AccountScreenEvent)
        if (trackBilling) eventSink.accept(BillingScreenEvent)
        if (trackHelp) eventSink.accept(HelpScreenEvent)
    }

    fun getString(key: StringResource): String {
        return this.stringResolver.getLocalisedText(key)
    }

    /**
     * A full refresh first sets accountDetailState to ThemeConfig. Every call, full or not, then
     * launches a new AccountAgeTracker, so calling it twice runs two trackers.
     */
    fun refreshData(fullRefresh: Boolean) {
        if (fullRefresh) {
            stateHolder.state.update {
                it.copy(accountDetailState = ThemeConfig)
            }
        }
        viewModelScope.launch { AccountAgeTracker(this@HomeViewModel).run() }
    }

    /** Shows the signed-in user's stored subscription (the user flow's value). */
    fun setDefaultName(subscription: Any?) {
        // Outside France the subscription section holds the customer's subscription row
        // (HomeCardBuilder's first entry; its banners come from home cards).
        if (marketProvider.getMarket() != Market.FRANCE) {
            // A Subscription becomes one SubscriptionEntry row. Null or any other type empties the
            // section, which clears a row left by an earlier call.
            SubscriptionSection.SECTION.items = if (subscription is Subscription) arrayListOf<Any?>(SubscriptionEntry(subscription)) else ArrayList<Any?>()
        }
        // Runs in every market. A value that is not a Subscription stores null in telvaDex.
        state.update { it.copy(telvaDex = subscription as? Subscription) }
    }

    /** Reads the subscription again after a sync. */
    suspend fun updateRewardState() {
        setDefaultName(userRepository.store.getSubscription())
    }

    fun showToast(arg: String) {
        // Only sends AccountLinkClicked with arg and a null second value; nothing is displayed
        // here.
        val event = AccountLinkClicked(arg, null)
        eventSink.accept(event)
    }

    fun setShowBanner(status: Boolean) {
        // The flag is stored either way, but PushBannerDisplayed is sent only for true, so hiding
        // the banner sends no event.
        stateHolder.state.update { it.copy(showedSoftAskPrompt = status) }
        if (status) eventSink.accept(PushBannerDisplayed)
    }

    fun syncPushState(appPushState: AppPushState) {
        viewModelScope.launch {
            // The receipt store is written before state, so the screen shows the new push state
            // only after setAppPushState returns.
            pushPermissionManager.receipt.setAppPushState(appPushState.key)
            stateHolder.state.update { it.copy(appPushState = appPushState) }
            // Maps UNDETERMINED to SUBSCRIBED, AUTHORISED to OPTED_IN and DENIED to UNSUBSCRIBED
            // on the current Braze user. With no current user, the null-safe call skips the
            // change.
            when(appPushState) {
                AppPushState.UNDETERMINED -> Braze.getInstance(brazeHelper).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                AppPushState.AUTHORISED -> Braze.getInstance(brazeHelper).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
                AppPushState.DENIED -> Braze.getInstance(brazeHelper).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED)
            }
            // The flush is requested in every case, even when no user received a change.
            Braze.getInstance(brazeHelper).requestImmediateDataFlush()
        }
    }

    companion object {
        // Synchronously looks up the Club card's title in the provided HomeCard
        fun formatClubTitle(homeCard: HomeCard?, s: String): String? {
            // Result is null when homeCard or its cards are null, when no card has a detail page
            // with pageId "club-pret", or when the first such card has no title.
            var clubTitle: String? = null
            val cards = homeCard?.cards
            var clubCards : MutableList<CardObj>? = null
            if (homeCard != null && cards != null) {
                clubCards =  mutableListOf()
                // Matches are kept in list order, so the first card with that page id supplies the
                // title.
                for (card in cards) {
                   if ( card.detailPage != null) {
                       if (card.detailPage?.pageId == "club-pret") {
                           clubCards.add(card)
                       }
                   }
                }
            }
            clubCards?.let {
                val firstClubCard = clubCards.firstOrNull()
                clubTitle = firstClubCard?.title

            }

            // Joins s and the title with one space; e.g. s "Join" with title "Club" gives "Join
            // Club".
            return  clubTitle?.let { s + " " + it }
        }
    }

}
