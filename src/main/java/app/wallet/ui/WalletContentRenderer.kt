/*
 * Builds the wallet subscription screen for a profile from observed UI state. Invoking the object
 * during composition reads the uiState and subscriptionPollState snapshots, so a change to either
 * recomposes it. It then derives the heading, subtitle, error message and market, wraps view-model
 * actions in remembered callback objects, and passes everything to SubscriptionContent.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.subscription10.ScopedLaunchAction
import app.activity.Navigator
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import app.subscription.SubscriptionBagState
import app.transform.ProgressEvent
import app.translations.StringResource
import app.wallet.model.SubscriptionUiState
import app.subscription10.WalletViewModel
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.CoroutineScope

class WalletContentRenderer(
    private val viewModel: WalletViewModel,
    private val modifier: Modifier,
    private val coroutineScope: CoroutineScope,
    private val activity: Navigator,
    private val modalBottomSheetState: ModalSheetState,
    private val uiState: State<SubscriptionUiState>,
    private val subscriptionPollState: State<SubscriptionBagState>,
) {

    @Composable
    operator fun invoke(profile: Profile) {
        val screenState = uiState.value.screenState
        val isSubscribed = uiState.value.isSubscribed
        val subscription = uiState.value.subscription
        val pollState = subscriptionPollState.value
        val isEnabled = uiState.value.isEnabled
        val theme = uiState.value.theme
        // A null subscription gives false, so the plan-title path is taken.
        val isGifted = uiState.value.subscription?.status is GiftedSubscriptionStatus
        // Gifted subscriptions show a translated gift name. Otherwise the heading is the plan
        // title from the market configuration, or an empty string if any link in that chain is
        // null.
        val heading = if (isGifted) {
            viewModel.resolveString(StringResource.mobile_wallet_gift_coffee_subscription_name)
        } else {
            uiState.value.marketConfiguration?.solleLix?.plan?.title ?: ""
        }
        // This is read straight from the view model's state flow, not from uiState, so the price
        // is whatever the flow holds at composition time.
        val priceString = viewModel.uiStateHolder.state.value.marketConfiguration
            ?.solleLix?.plan?.price?.localisedPrice
        // The price fills the translated template; for example, a template "Join for %s" with
        // price "£4.99" gives "Join for £4.99".
        val subtitle =
            String.format(viewModel.resolveString(StringResource.mobile_wallet_signup_title), priceString)
        val message = viewModel.resolveString(StringResource.mobile_wallet_signup_error)
        val market = uiState.value.marketConfiguration?.market ?: Market.UNITED_KINGDOM
        val isLoading = uiState.value.isLoading
        val bannerState = uiState.value.bannerState
        val state = uiState.value

        // remember keyed on viewModel keeps one handler instance across recompositions and builds
        // a new one only when the view model changes, so the callbacks passed down stay the same
        // objects.
        val onSubscribe = remember(viewModel) { WalletActionHandler(viewModel, 3) }
        val onCancel = remember(viewModel) { WalletActionHandler(viewModel, 0) }
        val onPause = remember(viewModel) { WalletActionHandler(viewModel, 1) }
        // Also keyed on the scope and navigator, because this action captures both.
        val onResume = remember(coroutineScope, viewModel, activity) {
            ScopedLaunchAction(coroutineScope, 17, viewModel, activity)
        }
        val onBack = remember(viewModel) { WalletActionHandler(viewModel, 2) }
        // WalletEventHandler is an (Any?) -> Any? function and this cast is unchecked. Branch 1
        // works only if callers pass a StringResource, and branch 2 below only if they pass a
        // ProgressEvent.
        @Suppress("UNCHECKED_CAST")
        val resolveString =
            remember(viewModel) { WalletEventHandler(viewModel, 1) } as (StringResource) -> String
        @Suppress("UNCHECKED_CAST")
        val onBannerEvent =
            remember(viewModel) { WalletEventHandler(viewModel, 2) } as (ProgressEvent) -> Unit

        SubscriptionContent(
            modifier,
            profile,
            screenState,
            isSubscribed,
            subscription,
            onSubscribe,
            onCancel,
            onPause,
            onResume,
            pollState,
            isEnabled,
            theme,
            heading,
            subtitle,
            message,
            modalBottomSheetState,
            market,
            isLoading,
            bannerState,
            onBack,
            resolveString,
            onBannerEvent,
            viewModel,
            state
        )
    }
}
