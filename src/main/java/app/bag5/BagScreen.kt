@file:OptIn(ExperimentalMaterialApi::class)

package app.bag5

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import android.content.ContextWrapper
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.bag.model.LineItem
import app.bag.model.NewLineItem
import app.di5.ErrorState
import app.di5.LoadedState
import app.order.OrderBag
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.adyen.checkout.dropin.DropIn
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.LoadingIndicator
import components.MessageSnackbarHost
import googlepay.GooglePayDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import payment.DropInCancelled
import payment.DropInError
import payment.DropInFinished
import payment.DropInResult

/**
 * The bag screen (BagScreenDestination) from the first commit's parts in ShoppingBagUiKt: the
 * updated pick-up time, the unavailable items' warning, the order header, each line (its
 * quantity, its remove dialog), the totals and the pay buttons, over BagViewModel's state; the
 * busy-shop message over it. The pick-up time row (opens the time slot screen) and the time slot
 * error are the screen's own. The first commit's whole screen (ShoppingBagUi) belongs to another
 * version of the view model and stays out.
 */
@Composable
fun BagScreen(modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<BagViewModel>()
    val state by viewModel.readOnlyUiState.collectAsState()
    val paymentState by viewModel.paymentStateFlow.collectAsState()
    // The activity hosting the screen (the context may wrap it).
    var context = LocalContext.current
    // Unwraps ContextWrapper layers until a ComponentActivity turns up. If the chain ends at a
    // context that is neither, the cast below throws ClassCastException.
    while (context !is ComponentActivity && context is ContextWrapper) context = context.baseContext
    val activity = context as ComponentActivity
    // The drop-in's answer comes back as an activity result.
    val dropInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bag = (viewModel.readOnlyUiState.value.bagState as? LoadedState<OrderBag>)?.data
        if (bag != null) {
            // The launcher carries no request code of its own, so the drop-in's constant is passed
            // for handleActivityResult to accept the result as the drop-in's.
            val dropInResult = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
            // Launched in viewModelScope, so processing the result goes on even if this screen
            // leaves composition first.
            viewModel.viewModelScope.launch { viewModel.processCheckoutAction(dropInResult, bag, activity) }
        }
    }
    // Keyed on Unit, so it runs each time the screen enters composition, but never on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.showLoading(activity) }

    // skipHalfExpanded makes show() open the sheet fully, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The sheet's current content. It starts as the empty CheckoutScreen; the remove dialog
    // replaces it, and launchInScope puts content back after hiding.
    val sheetContent = remember { mutableStateOf(CheckoutScreen) }
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // A removal waiting for the customer's answer opens the remove dialog: No keeps the line (1),
    // Yes removes it (2).
    LaunchedEffect(state.removeLineItem) {
        if (state.removeLineItem != null) {
            // The content is set before show(), so the sheet opens with the dialog already in it.
            sheetContent.value = {
                showRemoveDialog(
                    onNoOptionClicked = BagActionFunction(1, sheetState, sheetContent, scope, viewModel),
                    onYesOptionClicked = BagActionFunction(2, sheetState, sheetContent, scope, viewModel),
                    viewModel = viewModel,
                )
            }
            sheetState.show()
        }
    }
    // showSnackbar suspends until the message is dismissed. If the flag changes meanwhile, the
    // effect is cancelled and that cancellation dismisses the showing message.
    LaunchedEffect(state.showBusyShopMessage) {
        if (state.showBusyShopMessage) scaffoldState.snackbarHostState.showSnackbar(message = "")
    }

    // The Box lets the snackbar host sit over the sheet layout, aligned to the top.
    Box(modifier.fillMaxSize()) {
        ModalBottomSheetLayout(
            sheetContent = { sheetContent.value() },
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent,
            scrimColor = LocalAppColors.current.scrim,
        ) {
            Column(Modifier.fillMaxSize()) {
                Text(viewModel.translate(StringResource.mobile_shoppingbag_navbar_title), Modifier.padding(16.dp), style = LocalAppTypography.current.title)
                // Only a loaded bag shows content and pay. An error's retry calls showLoading
                // again, and any other state shows the loading indicator.
                when (val bagState = state.bagState) {
                    is LoadedState -> BagContent(viewModel, state, bagState.data, Modifier.weight(1f)) {
                        // The launcher is passed on so the drop-in's answer comes back through the
                        // callback above.
                        viewModel.payWithGPay(activity, bagState.data, dropInLauncher)
                    }
                    is ErrorState -> showErrorView(null, viewModel::translate) { viewModel.showLoading(activity) }
                    else -> LoadingIndicator(Modifier.weight(1f).fillMaxWidth())
                }
                // The payment error texts show below everything, whatever the bag state, for as
                // long as paymentState is PaymentFailed.
                if (paymentState == PaymentFailed) {
                    Text(viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_title))
                    Text(viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_text))
                }
            }
        }
        // Closing the busy-shop message resets the payment and the busy-shop flag (0).
        MessageSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            title = viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title),
            text = viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text),
            modifier = Modifier.align(Alignment.TopCenter),
            onClick = {
                BagActionFunction(0, sheetState, sheetContent, scope, viewModel).invoke()
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            },
        )
    }
}

@Composable
private fun BagContent(viewModel: BagViewModel, state: BagViewState, bag: OrderBag, modifier: Modifier, onPay: () -> Unit) {
    val dynamicText: (StringResource) -> String = viewModel::translate
    // A line brought to nought waits for the remove dialog's answer.
    val askToRemove = { item: NewLineItem -> viewModel.stateStore.state.update { it.copy(removeLineItem = item) } }
    Column(modifier) {
        // weight(1f) gives the scrolling part all leftover height, so the checkout button stays at
        // the bottom.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            if (state.onChangedTimeSlot) showTimeslotUpdated(bag.pickupTimeStart, dynamicText)
            if (bag.lineItemsUnavailable.isNotEmpty()) showUnavailableWarning(dynamicText)
            showOrderHeader(dynamicText = dynamicText)
            if (bag.newLineItems.isEmpty()) showEmptyBag(viewModel)
            bag.newLineItems.forEach { item ->
                val line = bag.lineItems.firstOrNull { it.id == item.lineItems.firstOrNull()?.id } ?: return@forEach
                // The group counts as available only when every one of its line items is.
                val isAvailable = item.lineItems.all { it.isAvailable }
                // A quantity below 1 asks before removing; any other quantity goes straight to
                // removeLineItem with the new count.
                showLineItem(
                    lineItem = line,
                    isAvailable = isAvailable,
                    isLoading = false,
                    isBusy = bag.busyMode,
                    dynamicText = dynamicText,
                    onQuantityChange = { _, quantity -> if (quantity < 1) askToRemove(item) else viewModel.removeLineItem(item, quantity, false) },
                    onEdit = {},
                    onInfoClick = {},
                    newLineItem = item,
                    viewModel = viewModel,
                )
                // Unavailable groups also get the unavailable-item part, which leads to the same
                // remove question.
                if (!isAvailable) showUnavailableItem(item, askToRemove, viewModel)
            }
            // The cutlery switch (showCutlerySwitch) waits for a view model call that sends the
            // choice to the bag, which exists nowhere.
            if (state.showTimeSlotError) {
                Text(viewModel.translate(StringResource.mobile_shoppingbag_timeslot_unavailable_message).replace("%s", "-"), Modifier.padding(horizontal = 16.dp))
            }
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_time_label), Modifier.weight(1f))
                // With an empty pick-up time the button shows the set-new-time text instead.
                TextButton(onClick = {
                    viewModel.navigator.navigate(NavigatorDestination.TimeSlotScreenDestination(bag.bagId, bag.shop.id))
                }) { Text(bag.pickupTimeStart.ifEmpty { viewModel.translate(StringResource.mobile_shoppingbag_set_new_time_button) }) }
            }
            showBagTotals(bag, dynamicText)
        }
        // The pay button, with Google Pay beside it where this device can pay with it; both open
        // the drop-in, which offers Google Pay with the payment's merchant account.
        showCheckoutButton(
            isLoading = false,
            isGooglePayEnabled = true,
            isEnabled = bag.newLineItems.isNotEmpty(),
            allowedPaymentMethods = GooglePayDefaults().allowedPaymentMethodsJson(),
            isOrderNow = false,
            isGooglePayAvailable = state.isGPayAvailable,
            dynamicText = dynamicText,
            onCheckoutClick = { onPay() },
        )
    }
}

/**
 * One line of the bag (showLineItem's row): its name, less and more, its quantity and price, and
 * remove; [accessibilityText] is what a screen reader says of it.
 */
@Composable
fun LineItemRow(
    accessibilityText: String,
    newLineItem: NewLineItem,
    lineItem: LineItem,
    isAvailable: Boolean,
    viewModel: BagViewModel,
    alpha: Float,
    isLoading: Boolean,
    dynamicText: (StringResource) -> String,
    onEdit: (LineItem) -> Unit,
    isBusy: Boolean,
    onQuantityChange: (LineItem, Int) -> Unit,
    onInfoClick: (LineItem) -> Unit,
) {
    // alpha dims the whole row. The semantics block gives the column one description for screen
    // readers.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).alpha(alpha).semantics { contentDescription = accessibilityText }) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(lineItem.name, Modifier.weight(1f))
            // The stepper sends quantity ±1 unclamped, so 1 becomes 0. The caller decides what
            // that means; in BagContent it opens the remove question.
            TextButton(enabled = isAvailable && !isLoading, onClick = { onQuantityChange(lineItem, newLineItem.quantity - 1) }) { Text("-") }
            Text(newLineItem.quantity.toString())
            TextButton(enabled = isAvailable && !isLoading, onClick = { onQuantityChange(lineItem, newLineItem.quantity + 1) }) { Text("+") }
            Text(newLineItem.linePrice.localisedPrice)
        }
        if (isAvailable) {
            // Remove sends quantity 0, the same path as stepping below 1.
            TextButton(onClick = { onQuantityChange(lineItem, 0) }) {
                Text(dynamicText(StringResource.mobile_shoppingbag_item_button_unavailable_remove))
            }
        }
    }
}

/** The bag sheet's resting content: nothing over the checkout screen. */
val CheckoutScreen: @Composable () -> Unit = {}

/** The bag screen's sheet, as BagActionFunction's branches use it. */
object ShoppingBagUi {
    /** Closes [sheetState] in [scope], then leaves [content] in the sheet. */
    fun launchInScope(
        sheetState: ModalBottomSheetState,
        sheetContent: MutableState<@Composable () -> Unit>,
        scope: CoroutineScope,
        content: @Composable () -> Unit,
    ) {
        // hide() suspends until the sheet is hidden, so the content changes only once it is out of
        // sight. If the scope is cancelled mid-hide, the content stays.
        scope.launch {
            sheetState.hide()
            sheetContent.value = content
        }
    }
}

/**
 * What the drop-in answered, as the bag view model takes it: the service finishes an authorised
 * payment with the payment response and anything else with an error text.
 */
internal fun dropInResult(result: com.adyen.checkout.dropin.DropInResult?): DropInResult = when (result) {
    is com.adyen.checkout.dropin.DropInResult.CancelledByUser, null -> DropInCancelled
    is com.adyen.checkout.dropin.DropInResult.Error -> DropInError
    is com.adyen.checkout.dropin.DropInResult.Finished ->
        runCatching { Gson().fromJson(result.result, PaymentResponse::class.java) }.getOrNull()
            ?.takeIf { it.resultCode == "Authorised" }
            ?.let { DropInFinished(it) }
            ?: DropInError
}
