package app.bag5

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.ContextWrapper
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.R
import app.di5.ErrorState
import app.di5.LoadedState
import app.order.OrderBag
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.adyen.checkout.dropin.DropIn
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.ActionButton
import components.ActionButton as PrimaryButton
import com.google.pay.button.ButtonTheme
import com.google.pay.button.ButtonType
import com.google.pay.button.PayButton
import googlepay.GooglePayDefaults
import components.LoadingIndicator
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import payment.DropInCancelled
import payment.DropInError
import payment.DropInFinished
import payment.DropInResult

/**
 * The bag screen (BagScreenDestination), written plainly from BagViewModel's state: the session's
 * bag recalculated, its lines with their quantity (less, more, remove), the pick-up time (opens
 * the time slot screen), the total and the pay button that opens the drop-in. The recovered
 * ShoppingBagUi screen belongs to another version of the view model and stays out.
 */
@Composable
fun BagScreen(modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<BagViewModel>()
    val state by viewModel.readOnlyUiState.collectAsState()
    val paymentState by viewModel.paymentStateFlow.collectAsState()
    // The activity hosting the screen (the context may wrap it).
    var context = LocalContext.current
    while (context !is ComponentActivity && context is ContextWrapper) context = context.baseContext
    val activity = context as ComponentActivity
    // The drop-in's answer comes back as an activity result.
    val dropInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bag = (viewModel.readOnlyUiState.value.bagState as? LoadedState<OrderBag>)?.data
        if (bag != null) {
            val dropInResult = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
            viewModel.viewModelScope.launch { viewModel.processCheckoutAction(dropInResult, bag, activity) }
        }
    }
    LaunchedEffect(Unit) { viewModel.showLoading(activity) }

    Column(modifier.fillMaxSize().padding(16.dp)) {
        Text(viewModel.translate(StringResource.mobile_shoppingbag_navbar_title), style = LocalAppTypography.current.title)
        when (val bagState = state.bagState) {
            is LoadedState -> BagContent(viewModel, bagState.data, state.showTimeSlotError, state.isGPayAvailable, Modifier.weight(1f)) {
                viewModel.payWithGPay(activity, bagState.data, dropInLauncher)
            }
            is ErrorState -> {
                Text(stringResource(R.string.bag_load_error), Modifier.weight(1f))
                ActionButton(stringResource(R.string.bag_retry), Modifier.fillMaxWidth()) { viewModel.showLoading(activity) }
            }
            else -> LoadingIndicator(Modifier.weight(1f).fillMaxWidth())
        }
        if (paymentState == PaymentFailed) {
            Text(viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_title))
            Text(viewModel.translate(StringResource.mobile_shoppingbag_payment_error_message_text))
        }
    }
}

@Composable
private fun BagContent(viewModel: BagViewModel, bag: OrderBag, showTimeSlotError: Boolean, isGooglePayAvailable: Boolean, modifier: Modifier, onPay: () -> Unit) {
    Column(modifier) {
        if (bag.newLineItems.isEmpty()) {
            Text(viewModel.translate(StringResource.mobile_shoppingbag_emptybag_message))
        }
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            bag.newLineItems.forEach { item ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(item.lineItems.firstOrNull()?.name.orEmpty(), Modifier.weight(1f))
                    TextButton(onClick = { viewModel.removeLineItem(item, item.quantity - 1, false) }) { Text("-") }
                    Text(item.quantity.toString())
                    TextButton(onClick = { viewModel.removeLineItem(item, item.quantity + 1, false) }) { Text("+") }
                    Text(item.linePrice.localisedPrice)
                }
                TextButton(onClick = { viewModel.removeLineItem(item, 0, true) }) {
                    Text(viewModel.translate(StringResource.mobile_shoppingbag_item_button_unavailable_remove))
                }
            }
        }
        if (showTimeSlotError) {
            Text(viewModel.translate(StringResource.mobile_shoppingbag_timeslot_unavailable_message).replace("%s", "-"))
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(viewModel.translate(StringResource.mobile_shoppingbag_pickupdetails_time_label), Modifier.weight(1f))
            TextButton(onClick = {
                viewModel.navigator.navigate(NavigatorDestination.TimeSlotScreenDestination(bag.bagId, bag.shop.id))
            }) { Text(bag.pickupTimeStart.ifEmpty { viewModel.translate(StringResource.mobile_shoppingbag_set_new_time_button) }) }
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(viewModel.translate(StringResource.mobile_shoppingbag_section_total_header), Modifier.weight(1f), style = LocalAppTypography.current.title)
            Text(bag.totalGross.localisedPrice, style = LocalAppTypography.current.title)
        }
        // The pay button, with Google Pay beside it where this device can pay with it; both open
        // the drop-in, which offers Google Pay with the payment's merchant account.
        showCheckoutButton(
            isLoading = false,
            isGooglePayEnabled = true,
            isEnabled = bag.newLineItems.isNotEmpty(),
            allowedPaymentMethods = GooglePayDefaults().allowedPaymentMethodsJson(),
            isOrderNow = false,
            isGooglePayAvailable = isGooglePayAvailable,
            dynamicText = viewModel::translate,
            onCheckoutClick = { onPay() },
        )
    }
}

@Composable
fun showCheckoutButton(
    isLoading: Boolean,
    isGooglePayEnabled: Boolean,
    isEnabled: Boolean,
    allowedPaymentMethods: String,
    isOrderNow: Boolean,
    isGooglePayAvailable: Boolean,
    dynamicText: (StringResource) -> String,
    onCheckoutClick: (Boolean) -> Unit,
) {
    // Google Pay is shown beside the pay button only for a regular checkout
    val showGooglePay = isGooglePayAvailable && !isOrderNow
    // With Google Pay shown, the two buttons split the row 0.5/0.5. Without it, the pay button
    // takes the full width and has no end padding.
    val buttonWeight = if (showGooglePay) 0.5f else 1f
    val buttonEndPadding = if (showGooglePay) 8.dp else 0.dp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val buttonText =
            if (isOrderNow) {
                // Order-now uses its own label and never shows Google Pay beside it.
                dynamicText(StringResource.mobile_home_buttons_order_now)
            } else {
                dynamicText(StringResource.mobile_shoppingbag_button_pay)
            }

        PrimaryButton(modifier = Modifier
            .weight(buttonWeight)
            .padding(end = buttonEndPadding, bottom = 8.dp),
            text = buttonText,
            enabled = isEnabled,
            isLoading = isLoading,
            onClick = { onCheckoutClick(false) },
        )

        if (showGooglePay) {
            PayButton(
                onClick = { onCheckoutClick(true) },
                allowedPaymentMethods = allowedPaymentMethods.trim(),
                modifier = Modifier
                    .weight(0.5f)
                    .padding(start = 8.dp, bottom = 8.dp),
                theme = ButtonTheme.Dark,
                type = ButtonType.Plain,
                radius = 5.dp,
                enabled = isGooglePayEnabled,
            )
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
