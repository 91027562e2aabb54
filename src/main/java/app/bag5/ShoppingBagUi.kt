/*
 * Builds the shopping bag screen in Compose: ShoppingBagScreen gets BagViewModel from Koin,
 * collects its bag and payment state flows, and turns flag changes into bottom sheet actions, a
 * busy-shop snackbar and payment launcher callbacks. Sheets are driven through launchInScope and
 * hideSheet, which put a composable into one shared content slot and show or hide a
 * ModalBottomSheetState from a coroutine scope. BagContent picks the loading, suggestion, bag and
 * error views from the bag state, and BagSheetLayout wraps the bag details in the main sheet
 * layout. The remaining composables are leaf views: alerts, the subscription error row, the pickup
 * time section and the loading view.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.bag5

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.basket.BagItem
import app.basket.ShoppingBag
import app.basket.isEmptyBag
import app.catalog.Catalog
import app.catalog.Product
import components.AppDialog
import app.components.AppTopBar
import app.components.ErrorContent
import components.LoadingIndicator
import app.components.MessageSnackbarHost
import components.ActionButton as PrimaryButton
import app.payment.PaymentResultContract
import app.resource.Failure
import app.resource.Idle
import app.resource.Loading
import app.resource.Success
import app.subscription.SubscriptionError
import app.suggestions.SuggestionList
import app.theme.ErrorBackground
import app.theme.ErrorForeground
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.tracking.BagScreenViewed
import app.translations.StringResource
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.E1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Wraps ConfirmDialog in AppDialog. onConfirm is wired only to the dialog's dismiss request, so it
 * runs when the dialog is dismissed, while onDismiss, which may be null, goes to ConfirmDialog
 * along with the title and text.
 */
@Composable
fun showAlertDialog(
    title: String,
    text: String,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    viewModel: BagViewModel
) {
    AppDialog(
        content = {
            ConfirmDialog(
                onDismiss = onDismiss,
                viewModel = viewModel,
                text = text,
                title = title
            )
        },
        onDismissRequest = { onConfirm() }
    )
}

@Composable
fun showErrorAlert(text: String? = null, onConfirm: () -> Unit = {}, viewModel: BagViewModel) {
    // The title is always the generic error title; only the body text can be overridden by the
    // caller.
    val title = viewModel.translate(StringResource.mobile_error_alert_title)
    // A null text falls back to the generic error description, so callers that pass nothing get
    // the default message.
    val message = text
        ?: viewModel.translate(StringResource.mobile_error_alert_description)
    // The fourth argument is passed by position as onDismiss, so this alert never gives
    // ConfirmDialog a dismiss callback.
    showAlertDialog(
        title = title,
        text = message,
        onConfirm = onConfirm,
        null,
        viewModel = viewModel
    )
}

@Composable
fun showPaymentErrorAlert(onConfirm: () -> Unit = {}, onDismiss: () -> Unit = {}, viewModel: BagViewModel) {
    // Unlike showErrorAlert, both strings are fixed payment error texts and the caller's onDismiss
    // is forwarded to ConfirmDialog.
    showAlertDialog(
        title = viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_title),
        text = viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_text),
        onConfirm = onConfirm,
        onDismiss,
        viewModel = viewModel
    )
}

/**
 * Owns all screen-level state and wires view model calls into BagContent; the effects below react
 * to single fields of the collected UI state.
 */
@Composable
fun ShoppingBagScreen(
    modifier: Modifier,
    navController: NavController
) {
    val viewModel = koinViewModel<BagViewModel>()
    // remember(viewModel) keeps the same flow instance across recompositions, so collectAsState
    // only resubscribes if the view model instance changes.
    val uiState = remember(viewModel) { viewModel.bagViewStateFlow }.collectAsState()
    val paymentState = remember(viewModel) { viewModel.paymentStateFlow }.collectAsState()
    // Rejecting HalfExpanded together with skipHalfExpanded leaves this sheet only Hidden or
    // Expanded. It serves pickup time, payment errors, item options and payment options.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    val scope = rememberCoroutineScope()
    // The cast fails if there is no host activity or it is not a ComponentActivity; the activity
    // is needed for payment preparation, checkout and reload.
    val activity = LocalActivity.current as ComponentActivity
    // One shared slot for the main sheet's content; each launchInScope call overwrites it, so only
    // the latest content is ever shown. It starts as an empty composable.
    val sheetContent = remember { mutableStateOf<@Composable () -> Unit>({}) }
    // A second sheet used only for the bag-load failure, so that alert does not compete with the
    // main sheet's content slot.
    val errorSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    // These two flags are derived from the payment state in the when block below and passed down
    // to BagContent.
    val paymentInProgress = remember { mutableStateOf(false) }
    val paymentCompleted = remember { mutableStateOf(false) }
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    // Shared expanded flag for the suggestion list; it is reset when a payment error is shown.
    val showAllSuggestions = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once when the screen enters composition; the in-progress flag is
    // cleared only after preparePayment returns.
    LaunchedEffect(Unit) {
        viewModel.preparePayment(activity)
        paymentInProgress.value = false
    }
    // Re-runs whenever the bag state changes: a Failure opens the error sheet and any other state
    // hides it, for example after a successful reload.
    LaunchedEffect(uiState.value.bagState) {
        if (uiState.value.bagState is Failure) errorSheetState.show() else errorSheetState.hide()
    }
    // Shows the busy-shop snackbar each time shopIsBusy becomes true; the host below supplies the
    // translated title and text.
    LaunchedEffect(uiState.value.shopIsBusy) {
        if (uiState.value.shopIsBusy) {
            // Launched in the composition scope rather than the effect's own scope, so a later
            // change of shopIsBusy does not cancel the snackbar already showing.
            scope.launch { scaffoldState.snackbarHostState.showSnackbar(message = "") }
        }
    }
    C1_2.e(sheetState.isVisible) {
        hideSheet(sheetState, scope)
    }
    LaunchedEffect(uiState.value.showPickupTime) {
        if (uiState.value.showPickupTime) {
            // PickupTimeSection reads uiState.value.labelText when the sheet content composes, so
            // it shows the latest label; its button only hides the sheet.
            launchInScope(sheetState, sheetContent, scope) {
                PickupTimeSection(
                    text = uiState.value.labelText,
                    onClick = { hideSheet(sheetState, scope) },
                    viewModel = viewModel
                )
            }
        }
    }
    LaunchedEffect(uiState.value.showPaymentError) {
        if (uiState.value.showPaymentError) {
            // Collapses the suggestion list before the error alert replaces the main sheet
            // content.
            showAllSuggestions.value = false
            launchInScope(sheetState, sheetContent, scope) {
                // Confirming the alert only hides the main sheet; it does not clear
                // showPaymentError in the view model.
                showErrorAlert(onConfirm = { hideSheet(sheetState, scope) }, viewModel = viewModel)
            }
        }
    }
    // This uses the main sheet state and its shared content slot, so it replaces any content the
    // main sheet holds.
    LaunchedEffect(uiState.value.paymentResultState) {
        if (uiState.value.paymentResultState is Failure) {
            launchInScope(sheetState, sheetContent, scope) {
                showPaymentErrorAlert(onConfirm = { hideSheet(sheetState, scope) }, viewModel = viewModel)
            }
        }
    }
    // The result callback reads uiState.value at the moment the result arrives, so onPaymentResult
    // gets the current state rather than the one at registration.
    val paymentLauncher = rememberLauncherForActivityResult(PaymentResultContract(5)) { result ->
        viewModel.onPaymentResult(result, activity, uiState.value)
    }

    // The caller's modifier goes on the Column, not the Box, so the snackbar host overlays the
    // content at the top centre.
    Box(modifier = Modifier) {
        Column(modifier = modifier) {
            // Applied during composition, on every change of the payment state
            when (paymentState.value) {
                // LaunchedEffect(Unit) runs once each time this branch enters composition: it
                // installs the payment options sheet content and hides the sheet without opening
                // it.
                ShowPaymentOptions -> LaunchedEffect(Unit) {
                    sheetContent.value = {
                        PaymentOptionsSheet(
                            viewModel = viewModel,
                            activity = activity,
                            launcher = paymentLauncher,
                            onClose = { hideSheet(sheetState, scope) }
                        )
                    }
                    hideSheet(sheetState, scope)
                    // The screenTracked flag on the view model makes the screen-view event fire
                    // only once per view model, even if this branch is entered again.
                    if (!viewModel.screenTracked) {
                        viewModel.tracker.track(BagScreenViewed)
                        viewModel.screenTracked = true
                    }
                }
                // The three remaining states map to the two flags: in progress sets only
                // paymentInProgress, completed sets only paymentCompleted, idle clears both.
                PaymentInProgress -> {
                    paymentInProgress.value = true
                    paymentCompleted.value = false
                }
                PaymentCompleted -> {
                    paymentInProgress.value = false
                    paymentCompleted.value = true
                }
                PaymentIdle -> {
                    paymentInProgress.value = false
                    paymentCompleted.value = false
                }
                else -> Unit
            }
            AppTopBar(
                navController = navController,
                titleRes = 2131952491,
                showBackButton = true
            )
            val state = uiState.value
            // Each callback forwards to the view model or opens the main sheet. onRetry hides the
            // error sheet before reloading, so the sheet can reopen if the reload fails again.
            BagContent(
                bagState = state.bagState,
                isUpdating = state.isUpdating,
                suggestionsState = state.suggestionsState,
                catalog = state.catalog,
                shopIsBusy = state.shopIsBusy,
                sheetState = sheetState,
                listState = listState,
                onQuantityChange = { item, quantity -> viewModel.updateQuantity(item, quantity) },
                onItemClick = { item ->
                    launchInScope(sheetState, sheetContent, scope) {
                        // Item click and item options both open the same ItemOptions sheet for the
                        // item.
                        ItemOptions(item = item, viewModel = viewModel)
                    }
                },
                onRemoveItem = { item -> viewModel.removeItem(item) },
                onPickupTimeClick = { viewModel.openPickupTimeSelection(navController) },
                onSubscriptionToggle = { item -> viewModel.toggleSubscription(item) },
                onCheckout = { bag -> viewModel.startCheckout(bag, activity, paymentLauncher) },
                onItemOptions = { item ->
                    launchInScope(sheetState, sheetContent, scope) {
                        ItemOptions(item = item, viewModel = viewModel)
                    }
                },
                sheetContent = sheetContent.value,
                paymentInProgress = paymentInProgress.value,
                paymentCompleted = paymentCompleted.value,
                errorSheetState = errorSheetState,
                viewModel = viewModel,
                showAllSuggestions = showAllSuggestions,
                canCheckout = state.canCheckout,
                showPaymentError = state.showPaymentError,
                onRetry = {
                    hideSheet(errorSheetState, scope)
                    viewModel.reload(activity)
                },
                orderState = state.orderState,
                labelText = state.labelText,
                detailText = state.detailText,
                summaryText = state.summaryText,
                isSubscription = state.isSubscription
            )
        }
        // Tapping the snackbar dismisses whichever snackbar is current.
        MessageSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            title = viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title),
            text = viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text),
            modifier = Modifier.statusBarsPadding().align(Alignment.TopCenter),
            onClick = { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() }
        )
    }
}

/**
 * Assigns the content before calling show() inside the same coroutine, so the sheet opens with the
 * new content rather than the previous one. Returns at once; the work runs in the given scope.
 */
fun launchInScope(
    sheetState: ModalBottomSheetState,
    sheetContent: MutableState<@Composable () -> Unit>,
    scope: CoroutineScope,
    content: @Composable () -> Unit
) {
    scope.launch {
        sheetContent.value = content
        sheetState.show()
    }
}

/**
 * hide() suspends, so it is launched in the scope; callers do not wait for the animation to
 * finish.
 */
fun hideSheet(sheetState: ModalBottomSheetState, scope: CoroutineScope) {
    scope.launch {
        sheetState.hide()
    }
}

/**
 * Chooses the view from the bag state; any Success data is expected to be a ShoppingBag, and the
 * casts throw otherwise.
 */
@Composable
fun BagContent(
    bagState: E1_2,
    isUpdating: Boolean,
    suggestionsState: E1_2,
    catalog: Catalog,
    shopIsBusy: Boolean,
    sheetState: ModalBottomSheetState,
    listState: LazyListState,
    onQuantityChange: (BagItem, Int) -> Unit,
    onItemClick: (BagItem) -> Unit,
    onRemoveItem: (BagItem) -> Unit,
    onPickupTimeClick: () -> Unit,
    onSubscriptionToggle: (BagItem) -> Unit,
    onCheckout: (ShoppingBag) -> Unit,
    onItemOptions: (BagItem) -> Unit,
    sheetContent: @Composable () -> Unit,
    paymentInProgress: Boolean,
    paymentCompleted: Boolean,
    errorSheetState: ModalBottomSheetState,
    viewModel: BagViewModel,
    showAllSuggestions: MutableState<Boolean>,
    canCheckout: Boolean,
    showPaymentError: Boolean,
    onRetry: () -> Unit,
    orderState: E1_2,
    labelText: String,
    detailText: String,
    summaryText: String,
    isSubscription: Boolean
) {
    when (bagState) {
        // Loading and Idle are matched by equality, while Success and Failure are matched by type.
        Loading, Idle -> ProductLoadingView()
        is Success<*> -> {
            when (suggestionsState) {
                is Loading -> {
                    val bag = bagState.data as ShoppingBag
                    // Called from composition with the bag's id and its store's id while the
                    // suggestion state is Loading.
                    viewModel.loadSuggestions(bag.id, bag.store.id)
                }
                is Failure -> ErrorContent(
                    onLinkClick = { viewModel.openLink(it) },
                    onRetry = { viewModel.retrySuggestions(bagState.data as ShoppingBag) }
                )
                is Success<*> -> {
                    // Suggestion data is cast unchecked to List<Product>; adding a product also
                    // passes the current bag to the view model.
                    @Suppress("UNCHECKED_CAST")
                    SuggestionList(
                        isVisible = true,
                        products = suggestionsState.data as List<Product>,
                        catalog = catalog,
                        expanded = showAllSuggestions,
                        onAddProduct = { product ->
                            viewModel.addSuggestion(product, bagState.data as ShoppingBag)
                        }
                    )
                }
                else -> Unit
            }
            // The bag layout is composed after whichever suggestion view applies, in every Success
            // case.
            val bag = bagState.data as ShoppingBag
            // onCheckout is bound to this bag here, so BagSheetLayout's checkout callback takes no
            // arguments.
            BagSheetLayout(
                bag = bag,
                isUpdating = isUpdating,
                shopIsBusy = shopIsBusy,
                sheetState = sheetState,
                listState = listState,
                onQuantityChange = onQuantityChange,
                onItemClick = onItemClick,
                onRemoveItem = onRemoveItem,
                onPickupTimeClick = onPickupTimeClick,
                onSubscriptionToggle = onSubscriptionToggle,
                onCheckout = { onCheckout(bag) },
                onItemOptions = onItemOptions,
                sheetContent = sheetContent,
                paymentInProgress = paymentInProgress,
                paymentCompleted = paymentCompleted,
                canCheckout = canCheckout,
                showPaymentError = showPaymentError,
                showAllSuggestions = showAllSuggestions,
                viewModel = viewModel,
                orderState = orderState,
                labelText = labelText,
                detailText = detailText,
                summaryText = summaryText,
                isSubscription = isSubscription
            )
        }
        is Failure -> ModalBottomSheetLayout(
            sheetContent = {
                showErrorAlert(onConfirm = onRetry, viewModel = viewModel)
            },
            sheetState = errorSheetState,
            content = {}
        )
        else -> throw NoWhenBranchMatchedException()
    }
}

@Composable
fun BagSheetLayout(
    bag: ShoppingBag,
    isUpdating: Boolean,
    shopIsBusy: Boolean,
    sheetState: ModalBottomSheetState,
    listState: LazyListState,
    onQuantityChange: (BagItem, Int) -> Unit,
    onItemClick: (BagItem) -> Unit,
    onRemoveItem: (BagItem) -> Unit,
    onPickupTimeClick: () -> Unit,
    onSubscriptionToggle: (BagItem) -> Unit,
    onCheckout: () -> Unit,
    onItemOptions: (BagItem) -> Unit,
    sheetContent: @Composable () -> Unit,
    paymentInProgress: Boolean,
    paymentCompleted: Boolean,
    canCheckout: Boolean,
    showPaymentError: Boolean,
    showAllSuggestions: MutableState<Boolean>,
    viewModel: BagViewModel,
    orderState: E1_2,
    labelText: String,
    detailText: String,
    summaryText: String,
    isSubscription: Boolean
) {
    // Emptiness is computed once here and passed down to BagDetails.
    val isEmpty = isEmptyBag(bag)
    // The sheet background is transparent so each sheet composable draws its own surface, such as
    // the rounded white box in PickupTimeSection.
    ModalBottomSheetLayout(
        sheetContent = {
            sheetContent()
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        scrimColor = LocalAppColors.current.scrim
    ) {
        // Arguments are passed by position, so their order must match the BagDetails parameter
        // list exactly.
        BagDetails(
            listState, canCheckout, bag, viewModel, onItemOptions, orderState, labelText, detailText, isEmpty,
            isUpdating, shopIsBusy, onQuantityChange, onItemClick, onRemoveItem, onSubscriptionToggle,
            paymentCompleted, onPickupTimeClick, isSubscription, paymentInProgress, summaryText, onCheckout
        )
    }
}

@Composable
fun SubscriptionErrorMessage(error: SubscriptionError, viewModel: BagViewModel) {
    // Both when expressions cover the two SubscriptionError values, giving a visible message and a
    // separate screen reader text for each.
    val message = viewModel.translate(
        when (error) {
            SubscriptionError.MINIMUM_TIME -> StringResource.mobile_shoppingbag_subscription_error_minimumTime
            SubscriptionError.MAXIMUM_LIMIT -> StringResource.mobile_shoppingbag_subscription_error_maximumLimit
        }
    )
    val accessibility = viewModel.translate(
        when (error) {
            SubscriptionError.MINIMUM_TIME -> StringResource.mobile_shoppingbag_subscription_error_minimumTime_accessibility
            SubscriptionError.MAXIMUM_LIMIT -> StringResource.mobile_shoppingbag_subscription_error_maximumLimit_accessibility
        }
    )
    // The modifier order gives a 16dp outer margin, the error background inside it, then 8dp
    // padding inside the background; the row's semantics carry the accessibility text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) { contentDescription = accessibility }
            .padding(16.dp)
            .background(ErrorBackground)
            .testTag("SUBSCRIPTION_ERROR")
            .padding(8.dp)
    ) {
        // The icon has no content description, so screen readers skip it.
        Icon(
            painter = painterResource(2131230957),
            contentDescription = null,
            tint = ErrorForeground
        )
        // Clearing the text's semantics means screen readers read only the row's accessibility
        // text, not the visible message as well.
        Text(
            text = message,
            modifier = Modifier.padding(start = 8.dp).clearAndSetSemantics { },
            style = LocalAppTypography.current.caption.copy(color = ErrorForeground)
        )
    }
}

/**
 * Shows the pickup label in a card and, only when onClick is given, a button to set a new time.
 */
@Composable
fun PickupTimeSection(text: String = "", onClick: (() -> Unit)?, viewModel: BagViewModel) {
    // Only the top corners are rounded, to fit a sheet rising from the bottom; the sides and
    // bottom use the same dimension resource as the card padding, while the top is a fixed 6dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp))
            .background(Color.White)
            .padding(
                start = dimensionResource(2131166132),
                top = 6.dp,
                end = dimensionResource(2131166132),
                bottom = dimensionResource(2131166132)
            )
    ) {
        Column(modifier = Modifier) {
            Card(modifier = Modifier.padding(dimensionResource(2131166132))) {
                Text(text = text)
            }
            if (onClick != null) {
                // The button text is translated through the view model and the button fills the
                // width; a 4dp spacer follows it.
                PrimaryButton(
                    text = viewModel.translate(StringResource.mobile_shoppingbag_set_new_time_button),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onClick() }
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

@Composable
fun ProductLoadingView() {
    // Fills all available space and centres the indicator; the test tag lets UI tests find the
    // loading state.
    Box(
        modifier = Modifier.fillMaxSize().testTag("PRODUCT_LOADING_VIEW"),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator()
    }
}
