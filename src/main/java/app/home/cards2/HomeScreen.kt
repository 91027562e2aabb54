/*
 * Builds the home feed from HomeViewModel's UI state flow, which is collected once as Compose
 * state that every effect and callback below reads. Keyed LaunchedEffects run start-up work, pass
 * loaded cards to the deep-link callback and dismiss the banner. A lifecycle observer refreshes
 * the push permission state on each resume. The card container, survey, optional popup and
 * soft-ask sheet are stacked in one Box.
 */
package app.home.cards2

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.home5.HomeViewModel
import app.translations.StringResource
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import app.permissions.rememberNotificationPermissionState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    modifier: Modifier,
    invokeKetch: (String) -> Unit,
    renderingUIBannerOT: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>) -> Unit,
) {
    val viewModel: HomeViewModel = koinViewModel()
    // Remembering the flow per view model keeps collectAsState on one subscription across
    // recompositions.
    val state = remember(viewModel) { viewModel.uiState }.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Only available on API 33 and above.
    var notificationPermissionState: PermissionState? = null
    if (Build.VERSION.SDK_INT >= 33) {
        notificationPermissionState = rememberNotificationPermissionState()
    }

    // Keyed on Unit, so start-up work runs once per entry into composition.
    LaunchedEffect(Unit) {
        ScreenInitEffect(viewModel, state)()
    }

    // Relaunches whenever homeCardState changes, so the callback sees the cards again after each
    // reload.
    LaunchedEffect(state.value.homeCardState) {
        ItemsCallbackEffect(deepLinkNavToHomeDetailPage, state, viewModel)()
    }

    LaunchedEffect(state.value.shouldKetchBannerUIInvoke) {
        DismissEffect(viewModel, renderingUIBannerOT, state)()
    }

    // Disposing removes the observer, and this also happens when the lifecycle owner changes and
    // the effect restarts.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshPushPermissionState()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // This runs during composition, not in an effect. isKetchInvoked guards it, and onKetchInvoked
    // is called right after invokeKetch so the view model can record the call. A null or empty
    // pretId skips both calls.
    if (!state.value.pretId.isNullOrEmpty() && !state.value.isKetchInvoked) {
        invokeKetch(state.value.pretId ?: "")
        viewModel.onKetchInvoked()
    }

    // The Box lets the survey, popup and sheet overlay the cards, each at its own alignment.
    Box(modifier) {
    HomeCardsContainer(
        modifier = Modifier,
        userName = state.value.userName,
        // The stars show once loaded for a signed-in customer, in the market's words ("3 stars").
        loyaltyStars = state.value.loyaltyStars?.takeIf { state.value.loyaltyEnabled && state.value.isSignedIn }?.let {
            // String.format fills the localised template with the star count as text.
            viewModel.cardVisibilityPolicy.getLocalisedText(StringResource.mobile_wallet_loyalty_stars).format(it.toString())
        },
        // the stars open the customer's rewards
        onStarsClick = remember(viewModel) { HomeViewModelAction(viewModel, 0) },
        headerCardState = state.value.headerCardState,
        cardsState = state.value.homeCardState,
        orderConfirmationTitle = state.value.orderConfirmedTime,
        onOrderClick = remember(viewModel) { { state.value.orderConfirmationData?.let(HomeCardActionHandler(viewModel, 1)) ?: Unit } },
        onCardClick = remember(viewModel) { { card -> viewModel.trackTileClick(card.id); viewModel.openCardDetails(card) } },
        onNativeCardClick = remember(viewModel) { HomeCardActionHandler(viewModel, 0) },
    )
    // a survey from Braze's in-app messages, over the top of the feed
    HomeSurvey({ viewModel.cardVisibilityPolicy.getLocalisedText(it) }, Modifier.align(Alignment.TopCenter))
    // A null from popupToShow shows no popup.
    viewModel.popupToShow(state.value)?.let { card -> HomePopup(viewModel, card, Modifier.align(Alignment.Center)) }
    // The push soft ask over the feed, once (app/screens/SheetContentLambda branch 1).
    if (viewModel.showsSoftAsk(state.value)) {
        PushSoftAskSheet(viewModel, Modifier.align(Alignment.BottomCenter))
    }
    }
}

/** True when any section of the card's detail page lists at least one product. */
fun hasProducts(card: CardObj): Boolean {
    val sections = card.detailPage?.sections
    var hasProducts = false
    // A null or empty section list leaves the result false.
    if (sections != null && sections.isNotEmpty()) {
        // The loop does not stop at the first match; one section with products is enough for a
        // true result.
        for (section in sections) {
            val products = section.nativeAppProductList?.products
            if (products != null && products.isNotEmpty()) {
                hasProducts = true
            }
        }
    }
    return hasProducts
}
