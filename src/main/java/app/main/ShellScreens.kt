package app.main

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination.Companion.hasRoute
import app.forceupdate.MarketLabelViewModel
import app.navigation.Navigator
import org.koin.androidx.compose.koinViewModel
import app.shuttering.ShutteringType
import com.valranor.android.R
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringData
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringScreen as ShutteringLayout

/**
 * Where the splash goes: the global kill switch when its flag is on, home with a session,
 * onboarding without one.
 */
fun splashRoute(featureFlagStore: FeatureFlagStore, isLoggedIn: Boolean): NavigatorDestination = when {
    // The kill switch is checked first, so it wins even with a session. false is the default when
    // the flag has no value.
    featureFlagStore.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_UK_GLOBAL_KILL_SWITCH, false) ->
        NavigatorDestination.GlobalKillSwitchDestination
    isLoggedIn -> NavigatorDestination.HomeScreenDestination
    else -> NavigatorDestination.OnboardingScreenDestination
}

/**
 * The start destination: shows the app's name while the flags load, then replaces itself with
 * [splashRoute]'s screen once that screen is in the graph.
 */
@Composable
fun SplashScreen(
    modifier: Modifier,
    navController: NavHostController,
    navigator: Navigator,
    viewModel: MainViewModel,
    featureFlagStore: FeatureFlagStore,
) {
    // The routing runs in the activity's view model scope: a navigation that takes the splash off
    // screen meanwhile (the navigator hands a new activity its last event) doesn't cancel it.
    LaunchedEffect(Unit) { viewModel.viewModelScope.launch {
        // The flags are refreshed first, so the kill switch is read from the back end's values.
        featureFlagStore.refreshFlags()
        val route = splashRoute(featureFlagStore, viewModel.isUserLoggedIn())
        // The refresh may resume on a worker thread; navigation goes back to the main thread. Home or
        // onboarding replace only the splash (a link may have opened its screen meanwhile); the kill
        // switch replaces whatever is shown.
        withContext(Dispatchers.Main) {
            // True only when the splash is the current entry. An empty back stack counts as not on
            // the splash.
            val onSplash = navController.currentBackStackEntry?.destination?.hasRoute<NavigatorDestination.SplashScreenDestination>() == true
            // A route not yet in the graph navigates nowhere and leaves the splash in place.
            if (navController.graph.findNode(route) != null && (onSplash || route == NavigatorDestination.GlobalKillSwitchDestination)) {
                navigator.navigateWithPopUp(route, popUpTo = NavigatorDestination.SplashScreenDestination)
            }
        }
    } }
    // The splash draws only the app's name, with no body or action.
    CenteredMessage(modifier, stringResource(R.string.app_name), null)
}

/**
 * Asks the user to update the app from the store, naming the minimum supported version of the
 * stored market (MarketLabelViewModel); nothing else can be reached.
 */
@Composable
fun ForceUpdateScreen(modifier: Modifier = Modifier, viewModel: MarketLabelViewModel = koinViewModel()) {
    val context = LocalContext.current
    CenteredMessage(modifier, stringResource(R.string.shell_force_update_title), stringResource(R.string.shell_force_update_body)) {
        Text(stringResource(R.string.shell_force_update_minimum, viewModel.getLabelForMarket()), textAlign = TextAlign.Center)
        // Opens the store's market: URI for this package. runCatching swallows the error when no
        // app can handle it, so the tap then does nothing.
        Button(onClick = {
            val uri = Uri.parse("market://details?id=${context.packageName}")
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        }) {
            Text(stringResource(R.string.shell_force_update_button))
        }
    }
}

/** Shown while the global kill switch flag is on. */
@Composable
fun GlobalKillSwitchScreen(modifier: Modifier = Modifier) {
    CenteredMessage(modifier, stringResource(R.string.shell_kill_switch_title), stringResource(R.string.shell_kill_switch_body))
}

/** The shutter of the part of the app [type] names (ShutteringType.screenId); close goes back. */
@Composable
fun ShutteringScreen(type: String, navController: NavHostController, modifier: Modifier = Modifier) {
    // An unknown screen id, which fromScreenId returns as null, falls back to the coffee
    // subscription shutter.
    val data = when (ShutteringType.fromScreenId(type)) {
        // Every shutter is built with an empty dynamic title and body and no image.
        ShutteringType.SHUTTERING_CLICK_AND_COLLECT -> ShutteringData.ShutteringClickAndCollectClosed(dynamicContentTitle = "", dynamicContentBody = "", dynamicShutterImage = null)
        ShutteringType.SHUTTERING_ACCOUNT -> ShutteringData.ShutteringAccountData(dynamicContentTitle = "", dynamicContentBody = "", dynamicShutterImage = null)
        ShutteringType.SHUTTERING_REACTIVATE_SUBSCRIPTION -> ShutteringData.ShutteringReactivateSubsData(dynamicContentTitle = "", dynamicContentBody = "", dynamicShutterImage = null)
        ShutteringType.SHUTTERING_ALL_SHOPS_CLOSED -> ShutteringData.ShutteringOrderData("", "", null)
        ShutteringType.SHUTTERING_COFFEE_SUBS, null -> ShutteringData.ShutteringCoffeeSubsData(dynamicContentTitle = "", dynamicContentBody = "", dynamicShutterImage = null)
    }
    // Close pops only this screen; where it lands depends on the entry below it.
    ShutteringLayout(modifier = modifier, data = data, onClose = { navController.popBackStack() })
}

@Composable
private fun CenteredMessage(modifier: Modifier, title: String, body: String?, action: @Composable () -> Unit = {}) {
    // The title, the optional body and the action are stacked 16 dp apart and centred vertically
    // as a group.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
        body?.let { Text(it, textAlign = TextAlign.Center) }
        action()
    }
}
