/*
 * Requests the wallet page data once and shows a retryable error when the profile state fails.
 * Otherwise it lays out a scrolling, centred column with the QR code and the loyalty summary.
 * While the state reports auto-refresh with a positive period, a looping effect asks the view
 * model for a new code each period. Navigation to past rewards goes through the view model rather
 * than a nav controller.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.barcode.rememberBarcodePainter
import app.di5.ErrorState
import app.subscription10.WalletViewModel
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.translations.StringResource
import app.wallet.ui.LoyaltyRewardsSummary
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.ErrorScreen
import components.LoadingIndicator
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * The wallet tab (WalletScreenDestination): loads the page once on entry, then shows the
 * customer's QR code and their stars and rewards; the rewards row opens the past rewards.
 */
@Composable
fun WalletScreen(modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<WalletViewModel>()
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the page loads once on entry, not on every state change.
    LaunchedEffect(Unit) {
        viewModel.getPageData(isWalletAvailable = true)
    }

    // Only profileState decides the error screen, which then replaces the QR code and rewards
    // entirely; retry repeats the same load.
    if (state.profileState is ErrorState) {
        ErrorScreen(modifier, dynamicText = viewModel::resolveString, onRetry = { viewModel.getPageData(true) })
        return
    }
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).testTag("wallet_screen"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        val qrCode = state.qrCodeState
        // The dynamic QR: a newly signed code every refresh period while it auto-refreshes.
        if (state.isQrAutoRefreshing && state.qrRefreshDuration > 0) {
            // Keyed on the period, so a new value restarts the loop, and when auto-refresh stops
            // or the period drops to 0 the effect leaves composition and the loop is cancelled. A
            // period of 30 waits 30 × 1000 = 30000 ms between refreshes.
            LaunchedEffect(state.qrRefreshDuration) {
                while (true) {
                    delay(state.qrRefreshDuration * 1000)
                    viewModel.refreshQrCode()
                }
            }
        }
        // A null code shows a loader in its place while the rewards below still render.
        if (qrCode == null) {
            LoadingIndicator()
        } else {
            Spacer(Modifier.height(24.dp))
            // The barcode is painted from the request identity's value, not from the code text
            // shown under it.
            Image(
                painter = rememberBarcodePainter(qrCode.request.identity.value),
                contentDescription = qrCode.description,
                modifier = Modifier.size(200.dp).testTag("wallet_qr_code"),
            )
            Spacer(Modifier.height(8.dp))
            // The code text is its own content description, and it takes the accent colour only
            // for active subscribers.
            Text(
                text = qrCode.code,
                modifier = Modifier.semantics { contentDescription = qrCode.code },
                color = if (state.hasActiveSubscription) LocalPretColors.current.accent else LocalPretColors.current.textPrimary,
                style = LocalPretTypography.current.labelLarge,
            )
        }
        val summary = state.rewards.data
        // With no rewards data the summary is left out and only the QR part shows.
        if (summary != null) {
            Spacer(Modifier.height(24.dp))
            LoyaltyRewardsSummary(
                stars = summary.totalNoOfStars,
                rewardCount = summary.noOfRewards,
                viewModel = viewModel,
                onClick = { viewModel.navigateTo(NavigatorDestination.PastRewardsDestination) },
            )
        }
    }
}
