/*
 * Passes the home screen's dependencies down into PermissionGate, the bottom bar and the
 * navigation graph. HomeScaffoldContent reads MainViewState and hands its soft-ask flag, FAQ and
 * legal URLs and locale to PermissionGate. BottomBarContent maps the view state and market flag
 * onto BottomBar's tab toggles. BottomNavItemsContent draws one item per tab and skips the
 * shop-selection tab unless click & collect is on. HomeScreenContent wraps AppNavGraph in a Box
 * with empty handlers for its web view, CS and error callbacks.
 */
package app.screens

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.analytics.AnalyticsProvider
import app.category.NavigationTargetBase
import app.main.MainViewModel
import app.main.MainViewState
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.SelectShopNavigationTarget
import featureflags.FeatureFlagStore

/*
 * The pieces of the home scaffold HomeScaffold and PermissionGate call: the state-bound content,
 * the bottom bar with its tabs, and the screen content that hosts the navigation graph.
 */

/** Reads the main view state and lays out the scaffold with it. */
@Composable
fun HomeScaffoldContent(
    navigator: Navigator,
    externalNavigator: CardActionHolder,
    navigationHelper: DeepLinkHandler,
    navHostController: NavHostController,
    sessionToken: AutocompleteSessionToken,
    featureFlagProvider: FeatureFlagStore,
    logger: AnalyticsProvider,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    mViewModel: MainViewModel,
    onNavigationIllegalStateException: () -> Unit,
    registrationState: State<MainViewState>,
) {
    // Reading value here subscribes this composable to the state, so every new MainViewState
    // recomposes PermissionGate with fresh fields.
    val state = registrationState.value
    // Besides the fields picked out of it, the same state is also passed in whole as state.
    PermissionGate(
        navigator = navigator,
        externalNavigator = externalNavigator,
        navigationHelper = navigationHelper,
        navController = navHostController,
        sessionToken = sessionToken,
        featureFlagProvider = featureFlagProvider,
        logger = logger,
        showBanner = state.showedSoftAskPrompt,
        invokeKetch = invokeKetch,
        renderKetchBannerUI = renderKetchBannerUI,
        renderPrivacySettingOT = renderPrivacySettingOT,
        updateConfigForLocaleChange = updateConfigForLocaleChange,
        deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
        setIsNeedToRefreshToken = setIsNeedToRefreshToken,
        faqUrl = state.faqURL,
        legalUrl = state.legalUrl,
        viewModel = mViewModel,
        state = state,
        locale = state.locale,
        onNavigationStateException = onNavigationIllegalStateException,
    )
}

/** The bottom bar of the tabs; the order tab shows only while click & collect is on. */
@Composable
fun BottomBarContent(
    navigator: Navigator,
    navHostController: NavHostController,
    featureFlags: FeatureFlagStore,
    noBadge: Boolean?,
    isFR: Boolean,
    bagResponse: MainViewState,
    mViewModel: MainViewModel,
) {
    // firstItemEnabled follows displayClickAndCollect and secondItemEnabled follows isFR.
    // showBadge is true for a null or false noBadge, so only an explicit true hides the badge. No
    // click hook is passed.
    BottomBar(
        navigator = navigator,
        navController = navHostController,
        featureFlags = featureFlags,
        tabs = bottomTabs,
        firstItemEnabled = bagResponse.displayClickAndCollect,
        secondItemEnabled = isFR,
        showBadge = noBadge != true,
        onItemClick = null,
    )
}

/** One item a tab; a tab opens its destination popping up to home. */
@Composable
fun RowScope.BottomNavItemsContent(
    tabs: List<NavigationTargetBase>,
    firstItemEnabled: Boolean?,
    secondItemEnabled: Boolean?,
    currentRoute: String,
    featureFlagProvider: FeatureFlagStore?,
    noBadge: Boolean,
    onItemClick: (() -> Unit)?,
    navigator: Navigator,
) {
    // Tabs are drawn in list order, and the identity check below matches the
    // SelectShopNavigationTarget object itself.
    for (item in tabs) {
        // A null toggle counts as off, so the order tab shows only when it is explicitly true.
        if (item === SelectShopNavigationTarget && firstItemEnabled != true) continue
        // The label text comes from the tab's titleRes resource.
        val label = stringResource(item.titleRes)
        // A tab is selected when currentRoute equals its destination's simple class name, for
        // example "ShopsDestination". On click, onItemClick runs first, then navigation pops up to
        // home.
        BottomNavigationItem(
            selected = currentRoute == item.destination.javaClass.simpleName,
            onClick = {
                onItemClick?.invoke()
                navigator.navigateWithPopUp(item.destination)
            },
            icon = { Box(Modifier.size(8.dp).background(Color.Gray, CircleShape)) },
            label = { Text(label) },
        )
    }
}

/** The screen area: the app's navigation graph. */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun HomeScreenContent(
    modifier: Modifier,
    bottomSheetState: ModalBottomSheetState,
    mViewModel: MainViewModel,
    navigator: Navigator,
    permissionState: PermissionState?,
    context: Context,
    externalNavigator: CardActionHolder,
    bagResponse: MainViewState,
    currentDestination: Any,
    onNotNowClicked: () -> Unit,
    onEnableClicked: () -> Unit,
    navController: NavHostController,
    logger: AnalyticsProvider,
    sessionToken: AutocompleteSessionToken,
    navigationHelper: DeepLinkHandler,
    invokeKetch: (Activity) -> Unit,
    renderKetchBannerUI: () -> Unit,
    renderPrivacySettingOT: () -> Unit,
    updateConfigForLocaleChange: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit,
    setIsNeedToRefreshToken: (Boolean) -> Unit,
    faqUrl: String,
    legalUrl: String,
) {
    // The caller's modifier applies to the Box, while the graph itself gets a plain Modifier.
    Box(modifier) {
        // The CS, web-view and error callbacks are empty lambdas, so those events do nothing here.
        // Only the locale is taken from bagResponse.
        AppNavGraph(
            modifier = Modifier,
            navController = navController,
            logger = logger,
            navigator = navigator,
            sessionToken = sessionToken,
            externalNavigator = externalNavigator,
            navigationHelper = navigationHelper,
            invokeKetch = invokeKetch,
            renderKetchBannerUI = renderKetchBannerUI,
            renderPrivacySettingOT = renderPrivacySettingOT,
            updateConfigForLocaleChange = updateConfigForLocaleChange,
            deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
            setIsNeedToRefreshToken = setIsNeedToRefreshToken,
            faqUrl = faqUrl,
            legalUrl = legalUrl,
            onProcessCS = {},
            onCloseWebView = {},
            onError = { _, _ -> },
            viewModel = mViewModel,
            locale = bagResponse.locale,
        )
    }
}
