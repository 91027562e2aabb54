package com.valranor.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.screens.HomeScaffold
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import repository.AppRepository

/**
 * MainActivity's content: the home scaffold (bottom bar and navigation graph) on a new
 * NavController, with the app-wide services of [appRepository] and the activity's callbacks. The
 * activity's link is handed on ([onDynamicLink]) once the splash has routed to the first screen.
 */
@Composable
fun MainApp(
    appRepository: AppRepository,
    onLocaleChange: () -> Unit,
    onCheckForceUpdate: () -> Unit,
    onDynamicLink: () -> Unit,
    onFinish: () -> Unit,
    onRecreate: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>?) -> Unit = {},
) {
    val navController = rememberNavController()
    // The context is cast to MainActivity only when privacy settings are asked for; under any
    // other context that request does nothing.
    val context = LocalContext.current
    val entry by navController.currentBackStackEntryAsState()
    // False while the back stack has no entry yet (a null entry gives null, not false) and while
    // the splash is current; true on any other destination.
    val pastSplash = entry?.destination?.hasRoute<NavigatorDestination.SplashScreenDestination>() == false
    // Keyed on pastSplash, so the link is handed on once when it turns true, and again only if the
    // splash comes back and is left again.
    LaunchedEffect(pastSplash) {
        if (pastSplash) onDynamicLink()
    }
    HomeScaffold(
        navigator = appRepository.navigator,
        externalNavigator = appRepository.cardActionHolder,
        navigationHelper = appRepository.deepLinkHandler,
        sessionToken = appRepository.sessionToken,
        navHostController = navController,
        featureFlagProvider = appRepository.featureFlagStore,
        logger = appRepository.analyticsProvider,
        invokeKetch = {},
        renderKetchBannerUI = {},
        renderPrivacySettingOT = { (context as? MainActivity)?.renderPrivacySettingOT() },
        updateConfigForLocaleChange = onLocaleChange,
        deepLinkNavToHomeDetailPage = deepLinkNavToHomeDetailPage,
        setIsNeedToRefreshToken = {},
        // The NavHost could not navigate after its retries: the activity closes.
        onNavigationIllegalStateException = onFinish,
    )
}
