/*
 * Sets up the app's Compose navigation: the top-level destination lists, the NavHost with its
 * sub-graphs, and the scaffold with a bottom bar around the screen content. HomeScaffold resolves
 * the shared ViewModel through Koin and hands its state down into the themed content.
 * PermissionGate turns each event from the navigator's store into a NavHostController call through
 * navigateSafely, and it reports the notification permission to the ViewModel. BottomBar compares
 * the current route's class simple name with the tab and root destinations to decide whether the
 * bar collapses. navigateSafely retries failed navigations on the main dispatcher and ends the
 * process after repeated failures.
 */
package app.screens

import android.app.Activity
import android.os.Build
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import app.analytics.AnalyticsProvider
import app.category.NavigationTargetBase as BottomNavItem
import featureflags.FeatureFlagStore
import app.main.MainViewModel as ConsentViewModel
import app.main.MainViewState
import app.navigation3.CardActionHolder
import app.navigation3.NavigationDispatcher
import app.navigation.DeepLinkHandler
import app.navigation2.NavigateSimple
import app.navigation2.NavigateWithCallback
import app.navigation2.NavigateWithParams
import app.navigation2.SessionReset
import app.navigation.Navigator
import app.permissions.rememberNotificationPermissionState
import app.market2.AppPushState
import app.routes.simpleRouteName
import app.theme.LocalAppColors
import app.theme.AppTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.categories.data.model.CategoryImage
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.AccountNavigationTarget
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget
import com.valranor.android.shared.navigation.domain.model.SelectShopNavigationTarget
import com.valranor.android.shared.navigation.domain.model.WalletNavigationTarget
import com.valranor.android.shared.navigation.domain.model.WebViewScreenNavigationTarget
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.system.exitProcess

/**
 * Five bottom-navigation targets; when this list is passed to BottomBar as tabs, each target's
 * destination is added to the set of routes where the bar stays visible.
 */
val bottomTabs =
    listOf<BottomNavItem>(
        WebViewScreenNavigationTarget,
        ProductNavigationTarget,
        SelectShopNavigationTarget,
        WalletNavigationTarget,
        AccountNavigationTarget,
    )

/**
 * Root screens where the bottom bar stays visible along with the tab destinations; BottomBar only
 * compares each entry's class simple name with the current route, so the constructor arguments
 * given here play no part in that check.
 */
val rootDestinations =
    listOf<NavigatorDestination>(
        NavigatorDestination.LandingScreenDestination(),
        NavigatorDestination.CategoriesScreenDestination(""),
        NavigatorDestination.ProductListDestination(
            category = Category("", "", CategoryImage(""), emptyList()),
            null,
        ),
        NavigatorDestination.MenuProductListDestination(
            category = Category("", "", CategoryImage(""), emptyList()),
            null,
        ),
    )

/**
 * Six destinations, among them splash, force update, onboarding and OTP verification, grouped as
 * shown full screen.
 */
val fullScreenDestinations =
    listOf<NavigatorDestination>(
        NavigatorDestination.SplashScreenDestination,
        NavigatorDestination.ForceUpdateDestination,
        NavigatorDestination.OnboardingScreenDestination,
        NavigatorDestination.GlobalKillSwitchDestination,
        NavigatorDestination.OTPVerificationDestination(),
        NavigatorDestination.MobileNumberUpdateDestination(false),
    )

/**
 * Builds the NavHost on the given controller and registers five sub-graphs on it; the graphs share
 * one controller, navigator, analytics provider and ViewModelStoreOwner. The wrapping lambdas for
 * invokeKetch and deepLinkNavToHomeDetailPage only forward to the callbacks passed in. The start
 * destination defaults to the splash screen.
 */
@Composable
fun AppNavGraph(
    modifier: Modifier,
    navController: NavHostController,
    startDestination: NavigatorDestination = NavigatorDestination.SplashScreenDestination,
    logger: AnalyticsProvider,
    navigator: Navigator,
    sessionToken: AutocompleteSessionToken,
    externalNavigator: CardActionHolder,
    navigationHelper: DeepLinkHandler,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    faqUrl: String,
    legalUrl: String,
    onProcessCS: () -> Unit,
    onCloseWebView: (Boolean) -> Unit,
    onError: (Boolean, NavigatorDestination) -> Unit,
    viewModel: ConsentViewModel,
    locale: String?,
) {
    // Read once and passed to all five sub-graphs so they share one owner; unlike HomeScaffold, it
    // is not checked for null here.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current

    // Destinations are NavigatorDestination values rather than string routes, so the start
    // destination and later navigate calls use the same types.
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // Help graph is the only one given the modifier and the shared ViewModel, together with
        // the FAQ and legal URLs, the locale and the error and web-view-close callbacks.
        HelpGraph(
            modifier = modifier,
            navController = navController,
            faqUrl = faqUrl,
            legalUrl = legalUrl,
            locale = locale,
            onError = onError,
            onCloseWebView = onCloseWebView,
            mViewModel = viewModel,
            viewModelStoreOwner = viewModelStoreOwner,
        )
        onboardingGraph(
            externalNavigator = externalNavigator,
            invokeKetch = { activity ->
                invokeKetch.invoke(activity)
            },
            renderKetchBannerUI = renderKetchBannerUI,
            renderPrivacySettingOT = renderPrivacySettingOT,
            updateConfigForLocaleChange = updateConfigForLocaleChange,
            logger = logger,
            navController = navController,
            navigator = navigator,
            onProcessCS = onProcessCS,
            deepLinkNavToHomeDetailPage = { order ->
                deepLinkNavToHomeDetailPage(order)
            },
            viewModelStoreOwner = viewModelStoreOwner,
        )
        menuItemListingGraph(
            externalNavigator = externalNavigator,
            faqUrl = faqUrl,
            legalUrl = legalUrl,
            logger = logger,
            navController = navController,
            navigator = navigator,
            setIsNeedToRefreshToken = setIsNeedToRefreshToken,
            navigationHelper = navigationHelper,
            sessionToken = sessionToken,
            viewModelStoreOwner = viewModelStoreOwner,
        )
        // Back presses in checkout pop one entry from the shared controller, and
        // onNavigationAction runs onProcessCS, as it does in mainGraph.
        checkoutGraph(
            externalNavigator = externalNavigator,
            navController = navController,
            navigator = navigator,
            setIsNeedToRefreshToken = setIsNeedToRefreshToken,
            onNavigationAction = {
                onProcessCS()
            },
            onBackPressListener = { navController.popBackStack() },
            viewModelStoreOwner = viewModelStoreOwner,
        )
        mainGraph(
            externalNavigator = externalNavigator,
            invokeKetch = { activity ->
                invokeKetch.invoke(activity)
            },
            renderKetchBannerUI = renderKetchBannerUI,
            renderPrivacySettingOT = renderPrivacySettingOT,
            updateConfigForLocaleChange = updateConfigForLocaleChange,
            logger = logger,
            navController = navController,
            navigator = navigator,
            deepLinkNavToHomeDetailPage = { order ->
                deepLinkNavToHomeDetailPage.invoke(order)
            },
            setIsNeedToRefreshToken = setIsNeedToRefreshToken,
            onNavigationAction = {
                onProcessCS()
            },
            viewModelStoreOwner = viewModelStoreOwner,
        )
    }
}

/**
 * Resolves the shared ViewModel for the current owner, collects its read-only state and wraps
 * HomeScaffoldContent in AppTheme, forwarding every other argument unchanged.
 */
@Composable
fun HomeScaffold(
    navigator: Navigator,
    externalNavigator: CardActionHolder,
    navigationHelper: DeepLinkHandler,
    sessionToken: AutocompleteSessionToken,
    navHostController: NavHostController,
    featureFlagProvider: FeatureFlagStore,
    logger: AnalyticsProvider,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    onNavigationIllegalStateException: () -> Unit,
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current

    // Fails fast with an IllegalStateException carrying this message when no owner is provided,
    // because koinViewModel below needs a non-null owner.
    checkNotNull(viewModelStoreOwner) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val mViewModel = koinViewModel<ConsentViewModel>(viewModelStoreOwner = viewModelStoreOwner)

    // Keyed on the ViewModel, so the same flow is collected across recompositions and replaced
    // only when the ViewModel instance changes; the resulting State is passed down as
    // registrationState.
    val registrationState = remember(mViewModel) { mViewModel.readOnlyState }.collectAsState()

    AppTheme {
        HomeScaffoldContent(
            navigator = navigator,
            externalNavigator = externalNavigator,
            navigationHelper = navigationHelper,
            navHostController = navHostController,
            sessionToken = sessionToken,
            featureFlagProvider = featureFlagProvider,
            logger = logger,
            invokeKetch = invokeKetch,
            renderKetchBannerUI = renderKetchBannerUI,
            renderPrivacySettingOT = renderPrivacySettingOT,
            updateConfigForLocaleChange = updateConfigForLocaleChange,
            deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
            setIsNeedToRefreshToken = setIsNeedToRefreshToken,
            mViewModel = mViewModel,
            onNavigationIllegalStateException = onNavigationIllegalStateException,
            registrationState = registrationState,
        )
    }
}

/**
 * Hosts the scaffold with the bottom bar, snackbar host and home content, owns the
 * notification-permission sheet, reports the push-permission state to the ViewModel, and runs the
 * loop that carries out navigator events on navController.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun PermissionGate(
    navigator: Navigator,
    externalNavigator: CardActionHolder,
    navigationHelper: DeepLinkHandler,
    navController: NavHostController,
    sessionToken: AutocompleteSessionToken,
    featureFlagProvider: FeatureFlagStore,
    logger: AnalyticsProvider,
    showBanner: Boolean?,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    faqUrl: String,
    legalUrl: String,
    viewModel: ConsentViewModel,
    state: MainViewState,
    locale: String?,
    onNavigationStateException: () -> Unit,
) {
    val context = LocalContext.current
    // Starts hidden; with skipHalfExpanded, show() opens the sheet fully rather than stopping half
    // way.
    val modalSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    val entry by navController.currentBackStackEntryFlow
        .collectAsState(initial = null)
    // Typed Any because it holds either the entry's NavDestination or, until the first back-stack
    // entry arrives (initial null), the SplashScreenDestination object.
    val currentDestination: Any = entry?.destination ?: NavigatorDestination.SplashScreenDestination

    // Notification permission is requested at runtime only from API 33 (TIRAMISU); on older
    // devices the state is null, so the push-state reporting below is skipped and
    // HomeScreenContent receives null.
    val permissionState =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rememberNotificationPermissionState()
        } else {
            null
        }

    // show() and hide() are suspend calls, so both callbacks launch them in the composition's
    // scope; they are wired to the enable and not-now buttons.
    val openRequestScrim: () -> Unit = {
        coroutineScope.launch {
            modalSheetState.show()
        }
    }

    val dismiss: () -> Unit = {
        coroutineScope.launch {
            modalSheetState.hide()
        }
    }

    // Runs in the composable body, so the state is reported again on every recomposition while the
    // status holds. When permission is neither granted nor due a rationale, nothing is reported.
    if (permissionState != null) {
        if (permissionState.status.isGranted) {
            viewModel.onAppPushStateChanged(AppPushState.AUTHORISED)
        } else if (permissionState.status.shouldShowRationale) {
            viewModel.onAppPushStateChanged(AppPushState.DENIED)
        }
    }

    // The cast throws a ClassCastException unless the navigator is a NavigationDispatcher.
    // LaunchedEffect keyed on the store restarts collection only if a different store instance
    // appears.
    val navigationEvents = (navigator as NavigationDispatcher).store
    LaunchedEffect(navigationEvents) {
        (navigator as NavigationDispatcher).store
            .collect { event ->
                coroutineScope.launch {
                    // Each navigator event becomes one navigation of the NavHost; with replace set
                    // the current entry is popped first.
                    when (event) {
                        is NavigateWithCallback -> {
                            // For event.replace on [A, B] navigating to C, B is popped first, so
                            // the stack ends as [A, C]. Every navigation here starts with a retry
                            // count of 1.
                            if (event.replace) navController.popBackStack()
                            navigateSafely(navController, event.destination, { event.callback(this) }, 1, onNavigationStateException)
                        }
                        is NavigateWithParams -> navigateSafely(navController, event.destination, { event.params?.invoke(this) }, 1, onNavigationStateException)
                        is NavigateSimple -> navigateSafely(navController, event.destination, {}, 1, onNavigationStateException)
                        is app.navigation2.NavigateUp -> navController.navigateUp()
                        // A session reset lowers the logged-in flag (isUserLoggedIn only raises it),
                        // then starts over from the splash.
                        is SessionReset -> {
                            // popUpTo(0) inclusive clears the whole back stack, so after a reset
                            // from [Splash, Home, Product] only the new Splash entry remains.
                            viewModel.screenStateHolder.state.update { it.copy(isUserLoggedIn = false) }
                            navigateSafely(navController, NavigatorDestination.SplashScreenDestination, {
                                popUpTo(0) { inclusive = true }
                            }, 1, onNavigationStateException)
                        }
                    }
                }
            }
    }

    // Passed to the bottom bar as isFR, so it is also true for the United Kingdom market; the
    // comparison is plain equality on the locale string.
    val isUKOrFR =
        locale == Market.UNITED_KINGDOM.locale || locale == Market.FRANCE.locale

    /**
     * The Scaffold holds the bottom bar and the screen content.
     * @param bottomBar: It is sticking to the bottom of the screen.
     * @param content: It represents the actual UI using the space of the screen except the space covered by the bottom bar.
     */
    Scaffold(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        scaffoldState = scaffoldState,
        bottomBar = {
            BottomBarContent(
                navigator = navigator,
                navHostController = navController,
                featureFlags = featureFlagProvider,
                noBadge = showBanner,
                isFR = isUKOrFR,
                bagResponse = state,
                mViewModel = viewModel,
            )
        },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState)
        },
        backgroundColor = LocalAppColors.current.white,
        content = { paddingValues ->
            /* Home Screen content */
            HomeScreenContent(
                modifier = Modifier.padding(paddingValues),
                bottomSheetState = modalSheetState,
                mViewModel = viewModel,
                navigator = navigator,
                permissionState = permissionState,
                context = context,
                externalNavigator = externalNavigator,
                bagResponse = state,
                currentDestination = currentDestination,
                onNotNowClicked = dismiss,
                onEnableClicked = openRequestScrim,
                navController = navController,
                logger = logger,
                sessionToken = sessionToken,
                navigationHelper = navigationHelper,
                invokeKetch = invokeKetch,
                renderKetchBannerUI = renderKetchBannerUI,
                renderPrivacySettingOT = renderPrivacySettingOT,
                updateConfigForLocaleChange = updateConfigForLocaleChange,
                deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
                setIsNeedToRefreshToken = setIsNeedToRefreshToken,
                faqUrl = faqUrl,
                legalUrl = legalUrl,
            )
        },
    )
}

/**
 * Draws the bottom navigation and collapses it off the top-level screens. The route name of the
 * current back-stack entry is passed to the items so they can mark the selected tab, and showBadge
 * is forwarded as noBadge.
 */
@Composable
fun BottomBar(
    navigator: Navigator,
    navController: NavHostController,
    featureFlags: FeatureFlagStore?,
    tabs: List<BottomNavItem>,
    isVisible: Boolean = true,
    firstItemEnabled: Boolean?,
    secondItemEnabled: Boolean?,
    showBadge: Boolean,
    onItemClick: (() -> Unit)?,
) {
    // Reassigned from isTopLevel on every composition, so the value it holds always follows the
    // current route rather than the saved one.
    val hideBottomBar = rememberSaveable { mutableStateOf(false) }
    val entry by navController.currentBackStackEntryFlow
        .collectAsState(initial = null)
    // Remembered without keys, so the set is built from the tabs of the first composition and
    // later changes to tabs are not picked up.
    val topLevel = remember { tabs.map { it.destination } + rootDestinations }

    // outside the tab and root destinations the bar is animated to 0 dp
    val currentRoute = entry?.destination?.simpleRouteName() ?: NavigatorDestination.HomeScreenDestination::class.java.simpleName
    // Only class simple names are compared, e.g. a current route named ProductListDestination
    // matches the rootDestinations entry of that class. Before the first entry arrives, the
    // HomeScreenDestination name is used, which counts as top-level only if a tab destination has
    // that class name.
    val isTopLevel = topLevel.any { currentRoute == it::class.java.simpleName }

    hideBottomBar.value = !isTopLevel

    var barModifier: Modifier = Modifier
    if (hideBottomBar.value) {
        // Hidden bars animate their height to 0 dp with a default tween; when visible, no height
        // is set, so the bar keeps its natural size.
        barModifier = barModifier.height(animateDpAsState(targetValue = 0.dp, animationSpec = tween()).value)
    }

    BottomNavigation(
        modifier = barModifier.systemBarsPadding(),
        backgroundColor = LocalAppColors.current.white,
    ) {
        BottomNavItemsContent(
            tabs = tabs,
            firstItemEnabled = firstItemEnabled,
            secondItemEnabled = secondItemEnabled,
            currentRoute = currentRoute,
            featureFlagProvider = featureFlags,
            noBadge = showBadge,
            onItemClick = onItemClick,
            navigator = navigator,
        )
    }
}

/**
 * Navigates to [eventDestination], retrying on the main dispatcher when navigation throws.
 *
 * Once [retryCount] is above five, [onFatalError] is invoked and the process is terminated.
 *
 * @param navController The [NavHostController] to perform the navigation.
 * @param eventDestination The destination to navigate to.
 * @param builder Lambda to configure the navigation options.
 * @param retryCount Current retry attempt count.
 * @param onFatalError Callback to invoke if navigation fails after all retries.
 */
fun navigateSafely(
    navController: NavHostController,
    eventDestination: NavigatorDestination,
    builder: NavOptionsBuilder.() -> Unit,
    retryCount: Int,
    onFatalError: () -> Unit,
) {
    // The builder is applied to the NavOptions of this call, so popUpTo or callback options from
    // the event take effect here.
    try {
        navController.navigate(eventDestination, builder)
    } catch (exception: Exception) {
        // Callers start at 1 and each retry adds 1, so the sixth failed attempt (count 6) is the
        // first to end here. That makes at most six attempts per navigation.
        if (retryCount > 5) {
            onFatalError()
            // exitProcess never returns, so no retry is scheduled after the fatal callback.
            exitProcess(status = 0)
        }
        // Each failure creates a new scope on the main dispatcher, not tied to any composition;
        // launch dispatches, so the next attempt runs later on the main thread rather than
        // recursing inside the same call.
        CoroutineScope(Dispatchers.Main).launch {
            navigateSafely(
                navController = navController,
                eventDestination = eventDestination,
                builder = builder,
                retryCount = retryCount + 1,
                onFatalError = onFatalError,
            )
        }
    }
}
