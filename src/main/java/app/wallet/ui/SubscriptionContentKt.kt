/*
 * Lays out the subscription screen as a full-size box painted with the theme's background colour,
 * which centres its content and hands the screen's data and callbacks to WalletBoxContent. The
 * caller supplies every value and callback, and this composable adds only a coroutine scope that
 * lives as long as the composition.
 */
package app.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.subscription.SubscriptionBagState
import app.theme.LocalPretColors
import app.transform.ProgressEvent
import app.transform.ProgressInfo
import app.translations.StringResource
import app.wallet.model.ScreenState
import app.wallet.model.SubscriptionUiState
import app.di5.ThemeConfig
import app.subscription10.WalletViewModel
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market

/**
 * Callers pass values already derived by WalletContentRenderer, and nothing is remembered here
 * except the coroutine scope.
 */
@Composable
fun SubscriptionContent(
    modifier: Modifier,
    profile: Profile,
    screenState: ScreenState?,
    isSubscribed: Boolean?,
    subscription: Subscription?,
    onSubscribe: () -> Unit,
    onCancel: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    subscriptionPollState: SubscriptionBagState,
    isEnabled: Boolean,
    theme: ThemeConfig?,
    heading: String,
    subtitle: String,
    message: String,
    modalBottomSheetState: ModalSheetState,
    market: Market,
    isLoading: Boolean,
    bannerState: ProgressInfo?,
    onBack: () -> Unit,
    resolveString: (StringResource) -> String,
    onBannerEvent: (ProgressEvent) -> Unit,
    viewModel: WalletViewModel,
    uiState: SubscriptionUiState
) {
    // The same scope comes back on every recomposition and is cancelled when this composable
    // leaves the composition, so work launched from it stops with the screen.
    val coroutineScope = rememberCoroutineScope()
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(LocalPretColors.current.background, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // Arguments are positional and in a different order from this function's parameters, so
        // they must follow WalletBoxContent's declared order. Swapping two of the same type, such
        // as the () -> Unit callbacks or the heading and subtitle strings, would still compile but
        // wire the wrong value.
        WalletBoxContent(
            subscriptionPollState,
            isSubscribed,
            viewModel,
            coroutineScope,
            modalBottomSheetState,
            bannerState,
            resolveString,
            onBannerEvent,
            isLoading,
            profile,
            screenState,
            isEnabled,
            onResume,
            market,
            message,
            subscription,
            heading,
            onPause,
            subtitle,
            onCancel,
            theme,
            onSubscribe
        )
    }
}
