/*
 * Keeps the main screen's state in screenStateHolder's flow, exposed read-only, and turns deep
 * links into navigation calls. State changes go through update with copy. Longer work is handed to
 * action objects that are built with this view model and launched in viewModelScope, so that work
 * stops when the view model is cleared. handleDeepLink first passes a feature flag, market and
 * login check, then picks a destination by host, the first path segments and the market. Some
 * branches write to the shared ProductNavigationTarget and AccountNavigationTarget objects before
 * navigating, so those values persist into later navigations.
 */
package app.main

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.AnalyticsEvents
import analytics.event.CustomEvent
import app.analytics.AnalyticsProvider
import app.analytics.AnalyticsTracker
import app.category.NavigationTargetBase
import app.device.DeviceInfo
import app.util.DependencyLazy
import app.event.UpdateUserIdEvent
import featureflags.FeatureFlagStore
import app.links.LinkType
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.market2.AppPushState
import app.market3.MarketCache
import app.market3.MarketSource
import app.market.MarketConfigRepository as MarketConfigProvider
import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import app.model.SecondaryHolder
import app.model.TertiaryHolder
import app.navigation.Navigator
import app.rewards4.DualRewardsStore
import app.session.CredentialLauncher
import app.state.StateHolder
import app.subscription.PriceFormatter
import app.translations.StringResource
import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import account.profile.ProfileFetcher
import analytics.event.EventCallback
import auth.AuthRepository
import features.FeatureManager
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.AccountNavigationTarget
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget
import com.valranor.android.shared.navigation.domain.model.SelectShopNavigationTarget
import com.valranor.android.shared.navigation.domain.model.WalletNavigationTarget
import com.valranor.android.shared.navigation.domain.model.WebViewScreenNavigationTarget
import app.links.url
import pricing.repository.CardPriceRepository
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * stateHolder and translationLookupLazy are read through value, here in getScreenState and
 * getLocalizedString.
 */
class MainViewModel(
    val navigator: Navigator,
    val stateHolder: DependencyLazy<EventCallback>,
    val authRepository: AuthRepository,
    val credentialLauncher: CredentialLauncher,
    val featureFlagStore: FeatureFlagStore,
    val marketConfigRepository: MarketConfigRepository,
    val marketConfigProvider: MarketConfigProvider,
    val quaternaryHolder: QuaternaryHolder,
    val marketCache: MarketCache,
    val receiptHolderD: ReceiptHolderD,
    val receiptHolderC: ReceiptHolderC,
    val marketSource: MarketSource,
    val receiptHolderB: ReceiptHolderB,
    val dualRewardsStore: DualRewardsStore,
    val priceFormatter: PriceFormatter,
    val primaryHolder: PrimaryHolder,
    val profileFetcher: ProfileFetcher,
    val translationResolver: TranslationResolver,
    val secondaryHolder: SecondaryHolder,
    val cardPriceRepository: CardPriceRepository,
    val checkoutViewModelFactory: CheckoutViewModelFactory,
    val deviceInfo: DeviceInfo,
    val analyticsTracker: AnalyticsTracker,
    val translationLookupLazy: DependencyLazy<TranslationLookup>,
    val lazyY: DependencyLazy<*>,
    val lazyZ: DependencyLazy<*>,
    val tertiaryHolder: TertiaryHolder,
    val cacheReader: CacheReader,
    val lazyC: DependencyLazy<*>,
    val lazyD: DependencyLazy<*>,
    val lazyE: DependencyLazy<*>,
    val analyticsProvider: AnalyticsProvider,
    val screenStateHolder: StateHolder<MainViewState>
) : ViewModel() {

    /**
     * A read-only view of screenStateHolder's flow; writes in this class go through
     * screenStateHolder.state.update, and uiState returns this same flow.
     */
    val readOnlyState: StateFlow<MainViewState> = screenStateHolder.state.asStateFlow()
    /**
     * These three are plain fields outside the state flow, so changing them emits nothing to
     * collectors of uiState.
     */
    var pendingRequestCount = 0
    var isDeepLinkHandled = false
    var isSoftAskShown = false
    /**
     * A separate flow that starts at null; values put here never reach readOnlyState or uiState.
     */
    private val mutableState = MutableStateFlow<MainViewState?>(null)
    private val publicState: StateFlow<MainViewState?> = mutableState.asStateFlow()


    /** The stored market's code, read by MainActivity for the locale and deep links. */
    val userSettings = UserSettings(primaryHolder.source)

    /** Build-time switches of the app (not remote flags). */
    val featureManager = FeatureManager

    /** The screen state MainActivity reads at resume. */
    val uiState: StateFlow<MainViewState> get() = readOnlyState

    /**
     * The stored subscription feeds the screen state (the subscription links read it); the consent
     * sync runs once at start.
     */
    init {
        // Runs on construction, before any caller can use the view model; the action is built with
        // this instance and invoked, and it is cancelled with viewModelScope when the view model
        // is cleared.
        viewModelScope.launch { LoadUserDataAction(this@MainViewModel)() }
    }

    /** Follows the activity's lifecycle: the logged-in flag is read again at every start. */
    fun observe(owner: LifecycleOwner) {
        // Each call adds a new observer and none is removed here, so observing the same owner
        // twice runs the login check twice per start.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                isUserLoggedIn()
            }
        })
    }

    /** Records the time the app was opened in the session store. */
    fun updateLastOpenedDate() {
        // Stores wall-clock milliseconds since the Unix epoch, so changing the device clock shifts
        // the recorded value.
        primaryHolder.source.primaryStore.setSessionStartTime(System.currentTimeMillis())
    }

    /** A security finding of MainActivity, sent as a custom event named after it. */
    fun trackSecurityEvent(name: String, screenClass: String) {
        // The event name and the screen view parameters both use name; screenClass only enters the
        // parameters.
        analyticsTracker.track(CustomEvent(name, AnalyticsEvents.screenViewParams(name, screenClass)))
    }

    fun trackForceUpdate() {
        // Reports the forced update through the same event path, with fixed name and screen class
        // strings.
        trackSecurityEvent("force_update", "main_activity")
    }

    /** The recovered source holds no body for these three checks; they report nothing. */
    fun checkSecurity() {}

    fun runAdBlockDetection() {}

    fun runTamperChecks() {}

    /**
     * Asks the factory directly and leaves the screen state untouched, unlike isUserLoggedIn.
     */
    fun hasActiveSession(): Boolean = checkoutViewModelFactory.isLoggedIn()

    /** Renews the session's tokens; a failed renewal leaves the session as it is. */
    fun refreshSession() {
        // runCatching discards any exception from refreshToken, so callers get no signal of
        // success or failure.
        viewModelScope.launch { runCatching { authRepository.refreshToken() } }
    }

    /** Loads the profile once, then marks the screen state initialised. */
    fun loadProfile() {
        // isInitialised turns true before the sync is launched, so readers can see it set while
        // SyncStateLambda is still running or after it fails.
        screenStateHolder.state.update { it.copy(isInitialised = true) }
        viewModelScope.launch { SyncStateLambda(this@MainViewModel)() }
    }

    fun resumePendingAction(activity: Activity) {
        screenStateHolder.state.update { it.copy(hasPendingAction = false) }
    }

    fun refreshSubscription() {
        // Re-reads the login state only for its side effect on the screen state; the Boolean
        // result is dropped.
        isUserLoggedIn()
    }

    /**
     * onConsentChanged sends its user id event through the callback returned here.
     */
    fun getScreenState(): EventCallback = stateHolder.value

    fun getLocalizedString(key: StringResource): String =
        translationLookupLazy.value.get(key, readOnlyState.value.locale)

    fun getText(key: StringResource): String = translationResolver.getLocalisedText(key)

    fun refresh() {
        // loadInitialState calls this too; each call launches a separate PushOptInLambda run, and
        // nothing cancels a run already in flight.
        viewModelScope.launch { PushOptInLambda(this@MainViewModel)() }
    }

    fun isUserLoggedIn(): Boolean {
        // The flag is only ever raised here. If the factory reports false, the stored value stays
        // as it was, so a user once seen as logged in keeps returning true until another update
        // clears it.
        val loggedIn = checkoutViewModelFactory.isLoggedIn()
        if (loggedIn) {
            screenStateHolder.state.update {
                it.copy(isUserLoggedIn = true)
            }
        }
        return screenStateHolder.state.value.isUserLoggedIn
    }

    fun handleDeepLink(uri: Uri?, market: Market?) {
        // Either condition stops all deep link handling, including the login redirect below.
        if (featureFlagStore.isFlagEnabled(FeatureFlag.ENABLE_NATIVE_CONTENTFUL_CARDS, false) || market == Market.UNKNOWN) return

        // Both are null when uri is null, and a logged-in user then matches no host and ends on
        // the web view target. The host is lowercased with Locale.ROOT so the comparison does not
        // depend on the device language.
        val segments = uri?.getPathSegments()
        val host = uri?.getHost()?.lowercase(Locale.ROOT)
        if (!this.isUserLoggedIn()) {
            // Every logged-out user goes to onboarding, whatever the link names.
            this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.OnboardingScreenDestination, popUpTo = WebViewScreenNavigationTarget.destination)
            return
        }

        // Example: wallet/perks opens the web view target in France and the SelveVan destination
        // elsewhere. wallet/order opens the subscription screens. Any other path, or no path,
        // opens the wallet.
        if (host == DeepLinkHost.WALLET.scheme) {
            if (segments != null && !segments.isEmpty()) {
                val first = segments.get(0)
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.PERKS.segments) {
                    if (market != Market.FRANCE) {
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.SelveVanDestination, popUpTo = WebViewScreenNavigationTarget.destination)
                    } else {
                        this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
                    }
                    return
                }
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.ORDER.segments) {
                    // A loaded subscription opens its details; without one, navigateToSubscription
                    // picks the plan screen by market.
                    if (this@MainViewModel.screenStateHolder.state.value.subscription != null) {
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.SubscriptionDetailsDestination, popUpTo = AccountNavigationTarget.destination)
                    } else {
                        this@MainViewModel.navigateToSubscription(market)
                    }
                    return
                }
            }
            this@MainViewModel.navigateTo(WalletNavigationTarget)
            return
        }

        if (host == DeepLinkHost.MENU.scheme) {
            // At least two segments are needed. Example: menu/category/abc calls navigateToIds
            // with abc, and menu/product/abc/123 outside the USA opens product 123 within abc.
            // menu/product/abc has no product id and falls back to navigateToIds.
            if (segments != null && segments.size > 1) {
                val first = segments.get(0)
                val second = segments.get(1)
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.CATEGORY.segments) {
                    this@MainViewModel.navigateToIds(market, second)
                    return
                }
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.PRODUCT.segments) {
                    if (segments.size > 2) {
                        val productId = segments.get(2)
                        if (market == Market.USA) {
                            this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
                        } else {
                            // The product target is an object: ids and productId stay set for the
                            // menu's product list, which opens productId once it has loaded.
                            val nav = ProductNavigationTarget
                            nav.ids = second
                            nav.productId = productId
                            this@MainViewModel.navigateTo(nav)
                        }
                        return
                    }
                    this@MainViewModel.navigateToIds(market, second)
                    return
                }
            } else if (market == Market.USA) {
                this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
                return
            }
            // A plain menu link names no product: an earlier link's ids and product id are dropped.
            ProductNavigationTarget.ids = ""
            ProductNavigationTarget.productId = null
            this@MainViewModel.navigateTo(ProductNavigationTarget)
            return
        }

        if (host == DeepLinkHost.ACCOUNT.scheme) {
            if (segments != null && !segments.isEmpty()) {
                val first = segments.get(0)
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.PERSONALDETAILS.segments) {
                    val nav = AccountNavigationTarget
                    // Points the account target at the account details screen for this navigation,
                    // so the target opens that screen, then puts its destination back.
                    val previousDestination = nav.destination
                    nav.destination = NavigatorDestination.AccountDetailsDestination
                    this@MainViewModel.navigateTo(nav)
                    nav.destination = previousDestination
                    return
                }
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.SUBSCRIPTION.segments) {
                    if (this@MainViewModel.screenStateHolder.state.value.subscription != null) {
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.SubscriptionDetailsDestination, popUpTo = AccountNavigationTarget.destination)
                    } else {
                        this@MainViewModel.navigateToSubscription(market)
                    }
                    return
                }
            }
            this@MainViewModel.navigateTo(AccountNavigationTarget)
            return
        }

        if (host == DeepLinkHost.ORDER.scheme) {
            // Outside the USA every order link opens the web view target. In the USA, both the
            // selectshop path and any other path end on the shop selection.
            if (market == Market.USA) {
                if (segments != null && !segments.isEmpty()) {
                    val first = segments.get(0)
                    if (first.lowercase(Locale.ROOT) == RoutePathSegment.SELECTSHOP.segments) {
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.SelectShopDestination, popUpTo = SelectShopNavigationTarget.destination)
                        return
                    }
                }
                this@MainViewModel.navigateTo(SelectShopNavigationTarget)
                return
            }
            this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
            return
        }

        // Only home/shoplist is treated specially, and its find-a-shop URL comes from
        // marketConfigProvider's market, not from the market argument.
        if (host == DeepLinkHost.HOME.scheme) {
            if (segments != null && !segments.isEmpty()) {
                val first = segments.get(0)
                if (first.lowercase(Locale.ROOT) == RoutePathSegment.SHOPLIST.segments) {
                    if (market == Market.USA) {
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.SelectShopDestination, popUpTo = SelectShopNavigationTarget.destination)
                    } else {
                        val shopsUrl = LinkType.FIND_A_SHOP.url(this@MainViewModel.marketConfigProvider.getMarket())
                        this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.WebViewScreenDestination(shopsUrl, 0), popUpTo = SelectShopNavigationTarget.destination)
                    }
                    return
                }
            }
            this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
            return
        }

        // Any host not matched above, including a null host, opens the web view target.
        this@MainViewModel.navigateTo(WebViewScreenNavigationTarget)
    }

    fun navigateToIds(market: Market?, ids: String) {
        // Ids are set only outside the USA; in the USA the product target is opened with whatever
        // ids it already holds.
        // A category link names no product: an earlier link's product id is dropped.
        ProductNavigationTarget.productId = null
        if (market != Market.USA) {
            println("ids - $ids")
            val nav = ProductNavigationTarget
            nav.ids = ids
            println("ids - ${nav.ids}")
        }
        this@MainViewModel.navigateTo(ProductNavigationTarget)
    }

    fun navigateToSubscription(market: Market?) {
        // In the USA the subscription screen opens at once with no plan id. Elsewhere it opens
        // only after PlanIdLambda returns inside viewModelScope, so clearing the view model first
        // cancels the navigation.
        if (market == Market.USA) {
            this@MainViewModel.navigator.navigateWithPopUp(NavigatorDestination.YourSubscriptionDestination(), popUpTo = WebViewScreenNavigationTarget.destination)
        } else {
            viewModelScope.launch {
                val planId = PlanIdLambda(this@MainViewModel)()
                navigator.navigateWithPopUp(NavigatorDestination.YourSubscriptionDestination(planId), popUpTo = WebViewScreenNavigationTarget.destination)
            }
        }
    }

    fun navigateTo(navigationTarget: NavigationTargetBase) {
        // The destination is read at call time, which is why handleDeepLink can swap
        // AccountNavigationTarget's destination just around this call.
        navigator.navigate(navigationTarget.destination)
    }

    fun onAppPushStateChanged(appPushState: AppPushState) {
        // Each change launches its own updater run; earlier runs are not cancelled.
        viewModelScope.launch { PushSubscriptionUpdater(this@MainViewModel, appPushState)() }
    }

    fun loadInitialState() {
        refresh()
    }

    fun onConsentChanged(hasConsent: Boolean) {
        // Both consent and the MOBILE_ANDROID_USER_CONSENTS flag must hold for the shop id to be
        // sent; consent without the flag sends the same event as no consent.
        val userId = if (hasConsent && featureFlagStore.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_USER_CONSENTS, false)) {
            marketConfigRepository.resolveShopId()
        } else {
            ""
        }
        getScreenState().accept(UpdateUserIdEvent(userId))
    }
}
