package app.home.cards2

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.home5.HomeViewModel
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import handlers.ContextAction
import notifications.NotificationPermissionState
import notifications.rememberNotificationPermissionState
import org.koin.androidx.compose.koinViewModel

@Composable
fun HomeScreen(
    modifier: Modifier,
    invokeKetch: (String) -> Unit,
    renderingUIBannerOT: () -> Unit,
    deepLinkNavToHomeDetailPage: (List<CardObj>) -> Unit,
) {
    val viewModel: HomeViewModel = koinViewModel()
    // Remembering per view model keeps the same flow across recompositions instead of collecting a
    // new one each time.
    val state = remember(viewModel) { viewModel.uiState }.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Only available on API 33 and above.
    var notificationPermissionState: NotificationPermissionState? = null
    // Below API 33 the permission state stays null and is passed on as null on resume.
    if (Build.VERSION.SDK_INT >= 33) {
        notificationPermissionState = rememberNotificationPermissionState()
    }

    // Keyed on Unit, so initialisation runs once per entry into composition.
    LaunchedEffect(Unit) {
        ScreenInitEffect(viewModel, state)()
    }

    // Relaunched whenever cardsState changes, cancelling any run still in progress.
    LaunchedEffect(state.value.cardsState) {
        ItemsCallbackEffect(deepLinkNavToHomeDetailPage, state, viewModel)()
    }

    LaunchedEffect(state.value.shouldRenderUiBanner) {
        DismissEffect(viewModel, renderingUIBannerOT, state)()
    }

    DisposableEffect(lifecycleOwner) {
        // The observer reads state.value when the event fires, so resume handling sees current
        // state rather than the value at registration.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onScreenResumed(context, notificationPermissionState, state.value, deepLinkNavToHomeDetailPage)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the owner changes or the screen leaves prevents duplicate
        // resume callbacks.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs during composition; onKetchInvoked must flip isKetchInvoked or every recomposition
    // calls invokeKetch again.
    if (!state.value.userId.isNullOrEmpty() && !state.value.isKetchInvoked) {
        // The empty fallback is never used because the check above excludes null and empty ids.
        invokeKetch(state.value.userId ?: "")
        viewModel.onKetchInvoked()
    }

    HomeCardsContainer(
        modifier = modifier,
        celebrityEvents = state.value.celebrityEvents,
        currentPage = state.value.currentPage,
        isLoading = state.value.isLoading,
        scrollPosition = state.value.scrollPosition,
        greeting = state.value.greeting,
        isLoggedIn = state.value.isLoggedIn,
        bannersState = state.value.bannersState,
        cardsState = state.value.cardsState,
        orderId = state.value.orderId,
        orderConfirmation = state.value.orderConfirmation,
        headerAlpha = state.value.headerAlpha,
        showOrderConfirmation = state.value.showOrderConfirmation,
        onCardClick = remember(viewModel, context) { ContextAction(9, viewModel, context) },
        onRefresh = remember(viewModel) { HomeAction(viewModel, 0) },
        onItemSelected = remember(viewModel) { HomeItemAction(viewModel, 1) },
        onCardSelected = remember(viewModel) { HomePairAction(viewModel, 0) },
        onBannerSelected = remember(viewModel) { HomePairAction(viewModel, 1) },
        onRetry = remember(viewModel) { HomeAction(viewModel, 1) },
        onOfferSelected = remember(viewModel) { HomePairAction(viewModel, 2) },
        onDismissOrder = remember(viewModel) { HomeAction(viewModel, 2) },
        onProductSelected = remember(viewModel) { HomeItemAction(viewModel, 0) },
    )
}

/** True when any section of the card's detail page lists at least one product. */
fun hasProducts(card: CardObj): Boolean {
    val sections = card.detailPage?.sections
    var hasProducts = false
    // Null or empty sections give false.
    if (sections != null && sections.isNotEmpty()) {
        for (section in sections) {
            val products = section.nativeAppProductList?.products
            if (products != null && products.isNotEmpty()) {
                hasProducts = true
            }
        }
    }
    return hasProducts
}
