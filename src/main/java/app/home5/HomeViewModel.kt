package app.home5

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.event.PurchaseEvent
import analytics.event.SelectContentEvent
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.CardsUpdateSubscriber
import app.common.toAnalyticsItemMap
import app.cards.mapper.CardObjMapper
import app.contentful.domain.HomeCardRequest
import app.home4.HomeCardLoader
import app.localisation.TranslationLoader
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.nativecontent.CMSService
import app.nativecontent.HomeCardFilter
import app.nativecontent.HomeCardFinder
import app.navigation.Navigator
import app.bag4.PickupChecker
import app.session.RefreshSessionUseCase
import app.subscription.PauseEligibilityChecker
import app.rewards4.DualRewardsStore
import app.state.StateHolder
import app.zallarex.serializers.SubscriberState
import account.profile.FailureState
import account.profile.ProfileFetcher
import account.profile.ProfileSuccess
import app.market2.AppPushState
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.Plan
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import app.ui.model.UiNativeHomeCard
import app.nativecards.mapNativeHomeCard
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import featureflags.FeatureFlagStore
import account.profile.CheckoutViewModelFactory
import app.di8.RewardsRepository
import app.di8.RewardsSummaryLoader
import app.loyalty.stars.LoyaltyStarsLoader
import app.orderhistory.CombinedHistorySource
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import ui.card.UiCard

/**
 * The home screen's view model. Of the first version's 48 dependencies it takes the ones its
 * loads use: the back end's home cards, the content service's native cards and their filter,
 * the translations, the profile, the stored subscription, flags and analytics.
 */
@Suppress("LongParameterList")
class HomeViewModel(
    val application: Application,
    val navigator: Navigator,
    val subscriptionRepository: HomeCardLoader,
    val planRepository: TranslationLoader,
    val featureFlagRepository: FeatureFlagStore,
    val userSessionStore: DualRewardsStore,
    val cardVisibilityPolicy: TranslationResolver,
    val userRepository: ProfileFetcher,
    val popupStateHolder: CardsUpdateSubscriber,
    val cardMapper: CardObjMapper,
    val analyticsTracker: AnalyticsTracker,
    val uiStateHolder: StateHolder<HomeUiState>,
    val marketConfigRepository: MarketConfigRepository,
    val loadHomeCardsUseCase: CMSService,
    val paymentMethodUseCase: HomeCardFilter,
    val subscriptionStatusUseCase: Lazy<HomeCardFinder>,
    val sessionRepository: PickupChecker,
    val reviewRepository: RefreshSessionUseCase,
    val marketingTracker: PauseEligibilityChecker,
    val loyaltyStarsLoader: LoyaltyStarsLoader,
    val rewardsSummaryLoader: RewardsSummaryLoader,
    val sessionChecker: CheckoutViewModelFactory,
    val rewardsRepository: RewardsRepository,
    val orderHistory: Lazy<CombinedHistorySource>,
    val homeTracker: subscriptions.AnalyticsTracker,
) : ViewModel(),
    Navigator by navigator {

    val uiState: StateFlow<HomeUiState> = uiStateHolder.state.asStateFlow()

    init {
        // Braze's content cards reach the header slot while this view model lives.
        popupStateHolder.viewModel = this
        if (featureFlagRepository.isFlagEnabled(FeatureFlag.MOBILE_ENABLE_BRAZE_CONTENT_CARDS, false)) {
            popupStateHolder.braze.subscribeToContentCardsUpdates(popupStateHolder)
            popupStateHolder.braze.requestContentCardsRefresh()
        }
    }

    // This is read once, when the view model is created. It does not change if the screen outlives
    // midnight.
    val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun toCardObj(card: UiCard): CardObj = CardObj(
        card.id,
        card.weight,
        card.title,
        card.content,
        card.cardInformation,
        card.action,
        card.popupPurpose,
        card.image,
        card.detailPage,
        card.csPrice,
        card.link,
        card.titlePromoApplied,
        card.contentPromoApplied,
        card.useRawImageUrl,
    )

    fun trackTileClick(page: String) {
        analyticsTracker.track(
            SelectContentEvent(
                AnalyticsEvents.selectContent("tile", page, "home"),
            ),
        )
    }

    /**
     * Opens a back-end card's detail page as the card details route of the card links
     * (app/home5/DeepLinkHandler, app/main/HomeCardLoadBlock) does: the Club Pret explainer, the
     * coffee subscription's how it works, the pick-up page as the click & collect landing, a page
     * with products in the barista menu, any other page (or none) as the click & collect page, as
     * the first version's card click (DispatchingLambda kind 9) does for a DETAIL_PAGE card. Its
     * other actions go where kind 9 sends them; actions not listed there are ignored.
     */
    fun openCardDetails(uiCard: UiCard) {
        val card = toCardObj(uiCard)
        when (card.action) {
            "MARKETING_PREFERENCE" -> navigator.navigateWithPopUp(NavigatorDestination.MarketingPreferenceDestination)
            "COFFEE_SUB_SIGNUP" -> navigator.navigate(NavigatorDestination.HowItWorksDestination(false, card))
            "FIND_A_SHOP" -> navigator.navigateWithPopUp(NavigatorDestination.SelectShopDestination)
            // a card without a link does nothing
            "URL_NAVIGATION" -> card.link?.let { navigator.navigate(NavigatorDestination.WebViewScreenDestination(it, app.R.string.card_link_title)) }
        }
        if (card.action != "DETAIL_PAGE") return
        val page = card.detailPage
        when (page?.pageId) {
            "club-pret" -> navigator.navigate(NavigatorDestination.HowSolleLixWorksDestination(false, card))
            "cs-how-it-works" -> navigator.navigate(NavigatorDestination.HowItWorksDestination(false, card))
            "pret-pick-up" -> navigator.navigate(NavigatorDestination.LandingScreenDestination(card))
            else -> if (app.home.cards2.hasProducts(card)) {
                page?.pageId?.let { navigator.navigate(NavigatorDestination.BaristaMenuDestination(it, page?.id)) }
            } else {
                navigator.navigate(NavigatorDestination.ClickCollectScreenDestination(card))
            }
        }
    }

    fun toSubscriptionState(subscription: Subscription?): SubscriberState {
        // A null subscription sets only hasNoSubscription. All status flags are then false,
        // because the null status matches no type.
        val hasNoSubscription = subscription == null
        val subscriptionStatus = subscription?.status
        // Cancelled at end of term still counts as eligible, since the subscription runs until the
        // term ends.
        val isEligibleSubscriptionStatus = subscriptionStatus is ActiveStatus ||
            subscriptionStatus is GiftedSubscriptionStatus ||
            subscriptionStatus is ScheduledPause ||
            subscriptionStatus is ScheduledCancel
        val isPausedSubscriptionStatus = subscriptionStatus is Paused
        val isInactiveSubscriptionStatus = subscriptionStatus is CancelledStatus
        return SubscriberState(
            hasNoSubscription,
            isEligibleSubscriptionStatus,
            isInactiveSubscriptionStatus,
            isPausedSubscriptionStatus,
        )
    }

    var hasLoaded: Boolean = false
    var retryCount: Int = 0

    suspend fun loadUserContext(subscription: Subscription?): HomeCardRequest {
        // Any profile failure downgrades the user to customer rather than failing the load.
        val role = when (val result = userRepository.fetchProfile()) {
            is ProfileSuccess -> if (result.profile.employeeInfo != null) "employee" else "registered"
            else -> "registered"
        }
        val subscriptionState = toSubscriptionState(subscription)
        return HomeCardRequest(
            userType = role,
            subscriptionState = when {
                subscriptionState.isActiveSubscriber -> "active"
                subscriptionState.isPausedSubscriber -> "paused"
                subscriptionState.isCancelledSubscriber -> "cancelled"
                else -> "none"
            },
            market = marketConfigRepository.getMarket(),
            filter = subscriptionState,
        )
    }

    suspend fun syncPushPermissionState() {
        val isPushPermissionGranted = androidx.core.app.NotificationManagerCompat.from(application).areNotificationsEnabled()
        uiStateHolder.state.update {
            it.copy(isPushPermissionGranted = isPushPermissionGranted)
        }
    }

    suspend fun subscribeToPushOptIn() {
        // This suspends for as long as the flow emits, so the caller must run it in its own
        // coroutine.
        featureFlagRepository.observeFlag(FeatureFlag.MOBILE_ANDROID_OPT_IN_PUSH_NOTIFICATION)
            .collect { isFlagEnabled ->
                uiStateHolder.state.update { it.copy(isPushOptInFlagEnabled = isFlagEnabled) }
            }
    }

    /** Widest width/height ratio among the cards' banner images, 3:2 where a card has none. */
    private fun maxBannerAspectRatio(cards: ArrayList<UiCard>): Float {
        // maxOf throws on an empty collection, so an empty list returns the default ratio first.
        if (cards.isEmpty()) {
            return DEFAULT_BANNER_ASPECT_RATIO
        }
        // A card without image dimensions counts as 3:2. A zero height gives an infinite float,
        // not a crash, and then wins the maximum.
        return cards.maxOf { card ->
            card.image?.dimensions
                ?.let { it.width.toFloat() / it.height }
                ?: DEFAULT_BANNER_ASPECT_RATIO
        }
    }

    fun applyCardFilters(
        cardsHome: HomeCard,
        subscription: Subscription?,
    ) {
        val subState = marketConfigRepository

        val filteredCards: ArrayList<CardObj>
        if (subscription != null) {
            filteredCards = ArrayList<CardObj>().apply {
                cardsHome.cards
                    .forEach { card ->
                        when {
                            // The non-subscriber branch also drops every "Club Pret" purpose card
                            // and subscription banners. With a subscription, the first matching
                            // case wins, and "with notify" is checked before "without notify".
                            // France always falls through to the default list. Each
                            // pause-to-active branch keeps its own purpose's card and drops the
                            // opposite one, while the default branch drops both pause-to-active
                            // cards but keeps "Club Pret - CS" and "Club Pret - Active CS".
                            uiStateHolder.state.value.isPauseToActiveWithNotify && subState.getMarket() != Market.FRANCE ->
                                if (
                                    card.popupPurpose != "Club Pret - CP" &&
                                    card.popupPurpose != "Club Pret - CS" &&
                                    card.popupPurpose != "Club Pret - Active CS" &&
                                    card.popupPurpose != "Club Pret - Pause to Active Without Notify" &&
                                    card.popupPurpose != "FMO" &&
                                    card.popupPurpose != "Price Change" &&
                                    card.detailPage?.pageId != "cs-how-it-works"
                                ) {
                                    add(card)
                                }
                            uiStateHolder.state.value.isPauseToActiveWithoutNotify && subState.getMarket() != Market.FRANCE ->
                                if (
                                    card.popupPurpose != "Club Pret - CP" &&
                                    card.popupPurpose != "Club Pret - CS" &&
                                    card.popupPurpose != "Club Pret - Active CS" &&
                                    card.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                                    card.popupPurpose != "FMO" &&
                                    card.popupPurpose != "Price Change" &&
                                    card.detailPage?.pageId != "cs-how-it-works"
                                ) {
                                    add(card)
                                }

                            else ->
                                if (
                                    card.popupPurpose != "Club Pret - CP" &&
                                    card.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                                    card.popupPurpose !=
                                    "Club Pret - Pause to Active Without Notify" &&
                                    card.popupPurpose != "FMO" &&
                                    card.popupPurpose != "Price Change" &&
                                    card.detailPage?.pageId != "cs-how-it-works"
                                ) {
                                    add(card)
                                }
                        }
                    }
            }
        } else {
            // With no subscription, every Club Pret variant, FMO, price change, the
            // "cs-how-it-works" detail page and the subscription banner action are excluded. Only
            // general content reaches the home feed.
            filteredCards = ArrayList<CardObj>().apply {
                cardsHome.cards
                    .forEach { card ->
                        if (
                            card.popupPurpose != "Club Pret" &&
                            card.popupPurpose != "Club Pret - Active CS" &&
                            card.popupPurpose != "Club Pret - Pause to Active With Notify" &&
                            card.popupPurpose != "Club Pret - Pause to Active Without Notify" &&
                            card.popupPurpose != "Club Pret - Paused" &&
                            card.popupPurpose != "FMO" &&
                            card.popupPurpose != "Price Change" &&
                            card.popupPurpose != "Club Pret - CS" &&
                            card.detailPage?.pageId != "cs-how-it-works" &&
                            card.action != "SUBSCRIPTION_BANNER"
                        ) {
                            add(card)
                        }
                    }
            }
        }

        // Marketing preference cards are removed after the subscription filtering, so they never
        // appear in either list, whatever the subscription state.
        val filteredOut = ArrayList(filteredCards.filter { it.action != "MARKETING_PREFERENCE" })
        val modifiedCards = filteredOut.map { cardMapper.map(it) }

        // Slot -1 marks cards that sit outside the regular feed. They are kept out of the main
        // list here and only reused below as the separate popup list when Braze content cards are
        // off.
        val visibleCards = modifiedCards.filter { it.weight != -1 }
        // Popup-type cards show only when the state allows popups. Account banners and price cards
        // are never shown in this list. Any other type passes through.
        val popupCards = visibleCards.filter { card ->
            when (card.action) {
                "POPUP" -> uiState.value.showPopupCards
                "ACCOUNT_BANNER",
                "CS_PRICE",
                "CP_PRICE",
                -> false
                else -> true
            }
        }

        val isBrazeContentCardsEnabled = featureFlagRepository.isFlagEnabled(
            FeatureFlag.MOBILE_ENABLE_BRAZE_CONTENT_CARDS,
            false,
        )
        // When Braze content cards are disabled, the slot -1 cards are published as the popup card
        // state. Their ratio then counts toward the shared banner ratio. When enabled, only the
        // default 3:2 is used, so these cards cannot widen the banners.
        val brazeAspectRatio = if (!isBrazeContentCardsEnabled) {
            val brazeCards = modifiedCards.filter { it.weight == -1 }
            val ratio = maxBannerAspectRatio(ArrayList(brazeCards))
            uiStateHolder.state.update {
                it.copy(popupCard = CardsReady(brazeCards))
            }
            ratio
        } else {
            DEFAULT_BANNER_ASPECT_RATIO
        }

        // Taking the maximum gives every banner the same height from the widest image. For
        // example, ratios of 1.5 and 2.0 yield 2.0. The result is never below 1.5, because both
        // sides fall back to 3:2.
        val aspectRatio = maxOf(maxBannerAspectRatio(ArrayList(popupCards)), brazeAspectRatio)

        // The FMO cards, kept out of the feed above, are the popup over it (until dismissed); then
        // the slot -1 cards that the subscription filters kept for this customer (the popup card
        // state above, when Braze content cards are off).
        val fmoCards = cardsHome.cards.filter { it.popupPurpose == PopupPurpose.FMO.purpose }.map { cardMapper.map(it) }
        val purposeCards = if (isBrazeContentCardsEnabled) emptyList() else modifiedCards.filter { card -> card.weight == -1 }

        uiStateHolder.state.update {
            it.copy(
                homeCardState = CardsReady(popupCards),
                maxCardAspectRatio = aspectRatio,
                popupCard = CardsReady(fmoCards + purposeCards),
            )
        }
    }

    /** The popup card shown over the feed: the first FMO or purpose card, unless one was dismissed before. */
    fun popupToShow(state: HomeUiState): UiCard? =
        (state.popupCard as? CardsReady)?.cards?.firstOrNull()?.takeUnless { state.popUpFMO }

    /** Dismisses the popup; it is kept as shown (PopupPurposeHandler calls this before it navigates). */
    fun navigateBack() {
        viewModelScope.launch { setLoadingStateLambda() }
    }

    fun setCards(items: List<NativeHomeCard>) {
        val nativeCards = items.map { mapNativeHomeCard(it) }
        // Only the native list is replaced, so the popup-derived cards already held in a ready
        // state survive. The state is read before the update, so a concurrent change between the
        // read and the update can be overwritten.
        val cardsState = if (uiStateHolder.state.value.homeCardState is CardsReady) {
            (uiStateHolder.state.value.homeCardState as CardsReady).copy(
                nativeCardsList = nativeCards,
            )
        } else {
            CardsReady(nativeCardsList = nativeCards)
        }
        uiStateHolder.state.update {
            it.copy(homeCardState = cardsState)
        }
    }

    override fun onCleared() {
        // The listener is detached so the holder no longer calls back into this cleared view
        // model.
        popupStateHolder.viewModel = null
        super.onCleared()
    }


    fun onCsPlanSelectorClicked(selector: NativeAppCsPlanSelector) {
        val marketConfig = marketConfigRepository
        // The shutter flag takes priority over everything else. When it is on, no plan is tracked
        // and the user is sent to the shuttering screen instead.
        if (featureFlagRepository.isFlagEnabled(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION, false)) {
            navigator.navigate(
                NavigatorDestination.ShutteringScreenDestination(
                    app.shuttering.ShutteringType.SHUTTERING_COFFEE_SUBS.screenId,
                ),
            )
            return
        }
        // The USA route needs at least one plan and a USA market. It then goes to the subscription
        // screen with an empty argument, ignoring which plan was picked.
        val isUsa = !selector.plans.isNullOrEmpty() &&
            marketConfig.getMarket() == Market.USA
        if (isUsa) {
            viewModelScope.launch { trackPlanSelected(marketConfig.fetchConfiguration().solleLix.plan) }
            navigator.navigate(
                NavigatorDestination.YourSubscriptionDestination(
                    "",
                    NavigatorDestination.HomeScreenDestination,
                ),
            )
            return
        }
        // Elsewhere the first offered plan is preselected. With no plans, an empty id is passed to
        // the bag.
        val defaultPlan = selector.plans?.firstOrNull()?.planId.orEmpty()
        viewModelScope.launch { trackPlanSelected(marketConfig.fetchConfiguration().solleLix.plan) }
        navigator.navigate(
            NavigatorDestination.CSBagDestination(defaultPlan),
        )
    }

    fun trackPlanSelected(plan: Plan?) {
        // A null plan is silently not tracked.
        if (plan == null) return
        val currencyCode = plan.price.currencyCode
        // centAmount is in minor units, so 450 becomes 4.5. The same amount is reported both as
        // the event value and as the single item price, with quantity 1 and no discount.
        val parameters = AnalyticsEvents.ecommerceParams(plan.price.centAmount / 100.0, currencyCode, "signup")
        val items = (
            PaymentSubItems(
                itemId = plan.planID,
                itemName = plan.title,
                affiliation = "app",
                currency = plan.price.currencyCode,
                discount = 0.0,
                itemBrand = "Example Eatery",
                itemCategory = "subscription",
                itemCategory2 = plan.shortTitle,
                price = plan.price.centAmount / 100.0,
                quantity = 1,
            )
        ).toAnalyticsItemMap()
        analyticsTracker.track(PurchaseEvent(parameters, items))
    }

    fun handlePushState(appPushState: AppPushState) {
        // Both calls run in viewModelScope, so they are cancelled when the view model is cleared.
        viewModelScope.launch {
            updatePushPermissionLambda(appPushState)
        }
    }

    /**
     * Whether home shows the push soft ask: the opt-in flag is on, notifications are off and the
     * soft ask has not been shown before (its kept state, loaded with the session).
     */
    fun showsSoftAsk(state: HomeUiState): Boolean =
        state.isPushOptInFlagEnabled && !state.isPushPermissionGranted && !state.showedSoftAskPrompt

    /** Records the soft ask as shown, so it does not show again. */
    fun onSoftAskShown() {
        viewModelScope.launch { showPromptLambda() }
    }

    fun refreshPushPermissionState() {
        viewModelScope.launch {
            syncPushPermissionState()
        }
    }

    /** The retry count the view model starts with; the loads compare against it. */
    val initialRetryCount: Int = 0

    /** Loads the translations (a loaded collection is kept), then the customer's profile. */
    suspend fun syncSessionState() {
        planRepository.load()
        // whether the push soft ask was shown before: its first time is no longer allowed (kept across starts)
        val softAskShown = !loyaltyStarsLoader.loadVisible()
        // and whether the FMO popup was dismissed before
        val fmoShown = loyaltyStarsLoader.loadActive()
        uiStateHolder.state.update { it.copy(showedSoftAskPrompt = softAskShown, popUpFMO = fmoShown) }
        ResultHandlerLambda(this)()
        loadLoyaltyAction(this, true)
    }

    /** The day of the month the loyalty counters were last sent (0: not yet). */
    var enabled: Int = 0

    /** Sends the loyalty counters of the back end's summary as user properties. */
    suspend fun handleRewardSummary(summary: RewardSummary) = rewardSummaryLambda(summary)

    /** Records whether the customer has ordered for pickup. */
    suspend fun trackOrderedPickup(hasAnyStandardPickupOrder: Boolean) = PickupTrackingLambda(this, hasAnyStandardPickupOrder)()

    /** Follows the push permission and the opt-in flag while the view model lives. */
    fun observeHeartbeatArrival() {
        viewModelScope.launch { LoadThenRefreshLambda(this@HomeViewModel)() }
    }

    /** Loads the cards for the stored subscription's state in the user's market. */
    suspend fun observeMarketCountryState() {
        subscriptionStatusLambda(this, userSessionStore.getSubscription())
    }

    /** Shows the confirmed order that is still to be collected, if any. */
    suspend fun observeEventInfo() = loadOrderConfirmationAction(this)

    /** Shows the content service's cards, filtered and ordered for home. */
    fun showNativeCards(cards: List<NativeHomeCard>) = setCards(cards)

    /** Opens what a native card leads to. */
    suspend fun handleHomeCardClick(card: UiNativeHomeCard) = HomeCardNavigationLambda(this, card)()

    /** Goes where a native card's action leads; an action without a screen here does nothing. */
    fun openHomeCard(card: NativeHomeCard) {
        when (card.action) {
            HomeCardAction.DETAIL_PAGE -> card.detailPage?.let {
                navigator.navigate(NavigatorDestination.NativeHomeCardDetailsDestination(it.pageId, card.title))
            }
            HomeCardAction.WALLET -> navigator.navigate(NavigatorDestination.WalletScreenDestination)
            // the shop choice, as a page's click & collect button (DialogController.openClickAndCollect)
            HomeCardAction.CLICK_AND_COLLECT -> navigator.navigate(NavigatorDestination.SelectShopDestination)
            HomeCardAction.MANAGE_SUBSCRIPTION -> navigator.navigate(
                NavigatorDestination.YourSubscriptionDestination("", NavigatorDestination.HomeScreenDestination),
            )
            else -> Unit
        }
    }

    fun onKetchInvoked() {
        uiStateHolder.state.update { it.copy(isKetchInvoked = true) }
    }

    companion object {
        private const val DEFAULT_BANNER_ASPECT_RATIO = 3f / 2f
    }
}
