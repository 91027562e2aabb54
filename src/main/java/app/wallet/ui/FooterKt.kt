/*
 * Shows the subscription status card beneath a modal bottom sheet whose content is the success
 * sheet, with both driven by two state flows collected from a Koin-provided WalletViewModel. The
 * first composition reports that the screen opened, and each change of showSuccessModal notifies
 * the view model again. The sheet's get-started button runs SubscriptionWelcome in the
 * composition's scope, and the card's callbacks go to the view model or to activity helpers.
 */
package app.wallet.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.LocalLifecycleOwner

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubscriptionContent(modifier: Modifier) {
    val viewModel: WalletViewModel = koinViewModel()

    val bagState by viewModel.subscriptionStateAdapter.collectAsState()
    val rewardsState by viewModel.subscriptionStateAdapterAlt.collectAsState()

    // The cast throws if there is no activity or if it is not a ComponentActivity.
    val activity = LocalActivity.current as ComponentActivity
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Because half-expanded is skipped, the sheet moves only between hidden and fully expanded.
    val modalSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenOpened(activity)
    }
    // Keyed on the flag, so it runs on first composition and again each time the flag's value
    // changes.
    LaunchedEffect(bagState.showSuccessModal) {
        viewModel.onSuccessModalChanged()
    }

    ModalBottomSheetLayout(
        sheetContent = {
            SubscriptionSuccessSheet(
                uiState = bagState,
                rewardsState = rewardsState,
                onGetStartedClick = {
                    scope.launch { SubscriptionWelcome(viewModel, modalSheetState) }
                },
            )
        },
        modifier = Modifier.testTag("MODEL_SUBSCRIPTION_SUCCESS"),
        sheetState = modalSheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        // Any state other than DataState.Success gives an empty list, which leaves both rewards
        // below null.
        val availableRewards =
            (rewardsState as? DataState.Success)?.data?.destinationAndRmiPairs ?: emptyList()
        val primaryReward = availableRewards.firstOrNull()?.destination
        // With pairs [A, B, C] this gives primary A and secondary B; with a single pair [A], both
        // are A.
        val secondaryReward = if (availableRewards.size > 1) {
            (availableRewards.getOrNull(1) ?: availableRewards.getOrNull(0))?.destination
        } else {
            availableRewards.getOrNull(0)?.destination ?: primaryReward
        }

        SubscriptionStatusCard(
            modifier = modifier,
            walletState = bagState,
            productDetailsResponse = primaryReward,
            secondaryProductDetailsResponse = secondaryReward,
            lifecycleOwner = lifecycleOwner,
            onEditSubscription = {
                scope.launch { viewModel.onEditSubscription(openWebView = { }) }
            },
            onGetDirections = {
            },
            onFindOnGoogleMaps = { url ->
                activity.openUrlInExternalApp(url = url)
            },
            onCallSupport = { phone ->
                activity.launchDialer(phone = phone)
            }
        )
    }
}
