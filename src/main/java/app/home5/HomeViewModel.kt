package app.home5

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsClient
import app.analytics.InteractionEvent
import app.analytics.PurchaseEvent
import app.analyticsprovider.AnalyticsProvider
import app.analyticstracking.AnalyticsTracker2
import app.cardmapping.CardObjMapper
import ui.card.UiCard
import app.cards.CardsUpdateSubscriber
import app.common.itemParametersOf
import app.dependency.DependencyLazy
import app.destinations.NavigationEvent
import app.destinations.ShutteringScreen
import app.employee.isEmployee
import featureflags.FeatureFlagStore
import app.model.SecondaryHolder
import app.home4.HomeCardLoader
import app.home5.MarketSwitchMap
import app.localisation.TranslationLoader
import app.state.StateHolder
import app.homeusecase.DeliveryRepository
import app.market3.GetLoyaltyStarsUseCase
import app.market3.GetMarketUseCase
import app.homeusecase.LoyaltyRepository
import app.market3.LoyaltyStarsUpdater
import app.market3.MarketOpenChecker
import app.homeusecase.PushPermissionUseCase
import app.market3.RewardCountUpdater
import app.market3.SubscriptionTermChecker
import app.lifecycle.AppLifecycleHolder
import app.lifecycleobserver.AppLifecycleObserver
import app.market.MarketProvider
import app.marketconfig.LocaleProvider
import app.marketconfig.MarketConfigProvider
import app.mobile.MobileRepositoryN
import app.nativecards.mapNativeHomeCard
import app.navigator.DeepLinkHandler
import app.navigation.Navigator
import account.profile.FailureState
import account.profile.ProfileFetcher
import account.profile.ProfileSuccess
import app.market2.AppPushState
import receipt.holders.ReceiptHolderC
import app.shops.RefreshPolicy
import app.di8.RewardsRepository
import app.di8.RewardsSummaryLoader
import app.bag4.PickupChecker
import app.routes.RouteRepositoryV2
import navigation.RouteRepository
import app.session.RefreshSessionUseCase
import app.subscription.IconComposable
import app.subscription.PauseEligibilityChecker
import app.subscriptionstate.SubscriptionState
import app.tracking.AnalyticsTracker
import app.trackingparams.interactionParameters
import app.trackingparams.purchaseParameters
import app.uicards.CardStateMapper
import app.localisation.TranslationResolver
import app.usercontext.UserContext
import app.usercontext.UserRole
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.api.domain.home.data.model.NativeAppCsPlanSelector
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionStatus
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.Plan
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
@Suppress("LongParameterList")
class HomeViewModel @Inject constructor(
    private val application: Application,
    private val navigator: Navigator,
    private val cardsRepository: GetMarketUseCase,
    private val bannerRepository: LoyaltyStarsUpdater,
    private val cartRepository: GetLoyaltyStarsUseCase,
    private val profileRepository: RewardCountUpdater,
    private val configRepository: RewardsSummaryLoader,
    private val localeProvider: IconComposable,
    private val marketConfigProvider: MarketConfigProvider,
    private val appConfigProvider: LocaleProvider,
    private val subscriptionRepository: HomeCardLoader,
    private val planRepository: TranslationLoader,
    private val promotionRepository: MarketSwitchMap,
    private val pushRepository: SubscriptionTermChecker,
    private val orderRepository: MarketOpenChecker,
    private val deliveryRepository: DeliveryRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val notificationRepository: ReceiptHolderC,
    private val featureFlagRepository: FeatureFlagStore,
    private val pushPermissionUseCase: DependencyLazy,
    private val marketingUseCase: DependencyLazy,
    private val deepLinkUseCase: DependencyLazy,
    private val userSessionStore: RewardsRepository,
    private val authRepository: RouteRepositoryV2,
    private val cardStateMapper: CardStateMapper,
    private val cardVisibilityPolicy: TranslationResolver,
    private val userRepository: ProfileFetcher,
    private val popupStateHolder: CardsUpdateSubscriber,
    private val cardMapper: CardObjMapper,
    private val cardTracker: AnalyticsTracker,
    private val analyticsTracker: AnalyticsTracker2,
    private val uiStateHolder: StateHolder,
    private val bannerMapper: SecondaryHolder,
    private val sessionRepository: PickupChecker,
    private val marketingTracker: PauseEligibilityChecker,
    private val paymentMethodUseCase: DependencyLazy,
    private val shutterRepository: MobileRepositoryN,
    private val coffeeSubsRepository: RouteRepository,
    private val reviewRepository: RefreshSessionUseCase,
    private val navigationResolver: DeepLinkHandler,
    private val shutteringUseCase: DependencyLazy,
    private val subscriptionStatusUseCase: DependencyLazy,
    private val marketConfigUseCase: DependencyLazy,
    private val marketConfigRepository: DependencyLazy,
    private val countryRepository: RefreshPolicy,
    private val locationRepository: AppLifecycleHolder,
    private val rewardsRepository: AppLifecycleObserver,
    private val pushStateRepository: AnalyticsProvider,
) : ViewModel(),
    Navigator by navigator {

    val uiState: StateFlow<HomeUiState> = uiStateHolder.state.asStateFlow()

    // This is read once, when the view model is created. It does not change if the screen outlives
    // midnight.
    val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    fun toCardObj(card: UiCard): CardObj = CardObj(
        card.id,
        card.slot,
        card.title,
        card.body,
        card.image,
        card.type,
        card.position,
        card.bannerImage,
        card.cta1Text,
        card.cta1Action,
        card.cta2Text,
        card.cta2Action,
        card.detailScreen,
        card.detailPage,
    )

    fun trackTileClick(page: String) {
        (analyticsTracker.client as AnalyticsClient).track(
            InteractionEvent(
                interactionParameters("tile", page, "home"),
            ),
        )
    }

    fun toSubscriptionState(subscription: Subscription?): SubscriptionState {
        // A null subscription sets only hasNoSubscription. All status flags are then false,
        // because the null status matches no type.
        val hasNoSubscription = subscription == null
        val subscriptionStatus = subscription?.status
        // Cancelled at end of term still counts as eligible, since the subscription runs until the
        // term ends.
        val isEligibleSubscriptionStatus = subscriptionStatus is SubscriptionStatus.Active ||
            subscriptionStatus is SubscriptionStatus.Subscribed ||
            subscriptionStatus is SubscriptionStatus.Trial ||
            subscriptionStatus is SubscriptionStatus.CancelledAtEndOfTerm
        val isNonCsSubscriptionStatus = subscriptionStatus is
            SubscriptionStatus.ActiveNonShutter
        val isInactiveSubscriptionStatus = subscriptionStatus is SubscriptionStatus.Inactive
        return SubscriptionState(
            hasNoSubscription = hasNoSubscription,
            isEligibleSubscriptionStatus = isEligibleSubscriptionStatus,
            isNonCsSubscriptionStatus = isNonCsSubscriptionStatus,
            isInactiveSubscriptionStatus = isInactiveSubscriptionStatus,
        )
    }

    var hasLoaded: Boolean = false
    var retryCount: Int = 0

    private suspend fun loadUserContext(subscription: Subscription?): UserContext {
        // Any profile failure downgrades the user to customer rather than failing the load.
        val role = when (val result = userRepository.fetchProfile()) {
            is FailureState -> UserRole.CUSTOMER
            is ProfileSuccess -> if (isEmployee(result.profile)) UserRole.EMPLOYEE else UserRole.CUSTOMER
        }
        return UserContext(
            market = (marketConfigRepository.value as MarketProvider).getMarket(),
            role = role,
            subscriptionState = toSubscriptionState(subscription),
        )
    }

    private suspend fun syncPushPermissionState() {
        val isPushPermissionGranted =
            (pushPermissionUseCase.value as PushPermissionUseCase).repository.isPushPermissionGranted()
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
            card.bannerImage?.dimensions
                ?.let { it.width.toFloat() / it.height }
                ?: DEFAULT_BANNER_ASPECT_RATIO
        }
    }

    private fun applyCardFilters(
        cardsHome: HomeCard,
        subscription: Subscription?,
    ) {
        val subState = marketConfigProvider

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
                            uiStateHolder.state.value.isPauseToActiveWithNotify && subState.get()
                                ?.market != Market.FRANCE ->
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
                            uiStateHolder.state.value.isPauseToActiveWithoutNotify && subState.get()
                                ?.market != Market.FRANCE ->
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
        val visibleCards = modifiedCards.filter { it.slot != -1 }
        // Popup-type cards show only when the state allows popups. Account banners and price cards
        // are never shown in this list. Any other type passes through.
        val popupCards = visibleCards.filter { card ->
            when (card.type) {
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
            val brazeCards = modifiedCards.filter { it.slot == -1 }
            val ratio = maxBannerAspectRatio(ArrayList(brazeCards))
            uiStateHolder.state.update {
                it.copy(popupCardState = CardsReady(brazeCards))
            }
            ratio
        } else {
            DEFAULT_BANNER_ASPECT_RATIO
        }

        // Taking the maximum gives every banner the same height from the widest image. For
        // example, ratios of 1.5 and 2.0 yield 2.0. The result is never below 1.5, because both
        // sides fall back to 3:2.
        val aspectRatio = maxOf(maxBannerAspectRatio(ArrayList(popupCards)), brazeAspectRatio)

        uiStateHolder.state.update {
            it.copy(
                cardsState = CardsReady(popupCards),
                bannerImageAspectRatio = aspectRatio,
            )
        }
    }

    fun setCards(items: List<NativeHomeCard>) {
        val nativeCards = items.map { mapNativeHomeCard(it) }
        // Only the native list is replaced, so the popup-derived cards already held in a ready
        // state survive. The state is read before the update, so a concurrent change between the
        // read and the update can be overwritten.
        val cardsState = if (uiStateHolder.state.value.cardsState is CardsReady) {
            (uiStateHolder.state.value.cardsState as CardsReady).copy(
                nativeCardsList = nativeCards,
            )
        } else {
            CardsReady(nativeCardsList = nativeCards)
        }
        uiStateHolder.state.update {
            it.copy(cardsState = cardsState)
        }
    }

    override fun onCleared() {
        // The listener is detached so the holder no longer calls back into this cleared view
        // model.
        popupStateHolder.listener = null
        super.onCleared()
    }

    fun navigateTo(destination: NavigationEvent) = navigator.navigateWithPopUp(destination.destination)

    fun onCsPlanSelectorClicked(selector: NativeAppCsPlanSelector) {
        val marketConfig = marketConfigProvider
        // The shutter flag takes priority over everything else. When it is on, no plan is tracked
        // and the user is sent to the shuttering screen instead.
        if (featureFlagRepository.isFlagEnabled(FeatureFlag.SHUTTER_COFFEE_SUBSCRIPTION, false)) {
            navigator.navigate(
                NavigatorDestination.ShutteringScreenDestination(
                    ShutteringScreen.SHUTTERING_COFFEE_SUBS.key,
                ),
            )
            return
        }
        // The USA route needs at least one plan and a USA market. It then goes to the subscription
        // screen with an empty argument, ignoring which plan was picked.
        val isUsa = !selector.plans.isNullOrEmpty() &&
            marketConfig.get()?.market == Market.USA
        if (isUsa) {
            marketConfig.get()?.let { trackPlanSelected(it.solleLix.plan) }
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
        marketConfig.get()?.let { trackPlanSelected(it.solleLix.plan) }
        navigator.navigate(
            NavigatorDestination.CSBagDestination(defaultPlan),
        )
    }

    fun trackPlanSelected(plan: Plan?) {
        // A null plan is silently not tracked.
        if (plan == null) return
        val client = analyticsTracker.client as AnalyticsClient
        val currencyCode = plan.price.currencyCode
        // centAmount is in minor units, so 450 becomes 4.5. The same amount is reported both as
        // the event value and as the single item price, with quantity 1 and no discount.
        val parameters = purchaseParameters(plan.price.centAmount / 100.0, currencyCode, "signup")
        val items = itemParametersOf(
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
            ),
        )
        client.track(PurchaseEvent(parameters, items))
    }

    fun handlePushState(appPushState: AppPushState) {
        // Both calls run in viewModelScope, so they are cancelled when the view model is cleared.
        viewModelScope.launch {
            analyticsTracker.setPushState(appPushState)
        }
    }

    fun refreshPushPermissionState() {
        viewModelScope.launch {
            syncPushPermissionState()
        }
    }

    companion object {
        private const val DEFAULT_BANNER_ASPECT_RATIO = 3f / 2f
    }
}
