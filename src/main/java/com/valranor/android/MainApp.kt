package com.valranor.android

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.screens.HomeScaffold
import repository.AppRepository

/**
 * MainActivity's content: the home scaffold (bottom bar and navigation graph) on a new
 * NavController, with the app-wide services of [appRepository] and the activity's callbacks.
 */
@Composable
fun MainApp(
    appRepository: AppRepository,
    onLocaleChange: () -> Unit,
    onCheckForceUpdate: () -> Unit,
    onDynamicLink: () -> Unit,
    onFinish: () -> Unit,
    onRecreate: () -> Unit,
) {
    val navController = rememberNavController()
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
        renderPrivacySettingOT = {},
        updateConfigForLocaleChange = onLocaleChange,
        deepLinkNavToHomeDetailPage = { onDynamicLink() },
        setIsNeedToRefreshToken = {},
        // The NavHost could not navigate after its retries: the activity closes.
        onNavigationIllegalStateException = onFinish,
    )
}
