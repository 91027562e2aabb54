/*
 * Builds the pick-up time screen for a bag. bagPickupContent gets TimeSlotViewModel from Koin and
 * collects its UI state. It passes that state to pickupTimeContent, which loads the shop's slots
 * and shows timeSlotPicker. An error in the slot state raises a bottom sheet with the closed-shop
 * shutter, and the busy-shop flag drives a top snackbar. The picker reports picks back through the
 * view model, and its confirm button sends the bag id to confirmTimeSlot.
 */
@file:JvmName("PickupScreensKt")

package app.di4

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringContent
import com.valranor.android.shared.designsystem.ui.molecules.shuttering.ShutteringData
import androidx.navigation.NavHostController
import app.timeslot.TimeSlotScreenViewState
import app.timeslot.TimeSlotViewModel
import components.ActionButton
import components.TopSnackbarHost
import app.shop.model.TimeSlot
import app.di5.ErrorState
import app.di5.LoadedState
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import app.ui.modifier.clickableWithLabel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Fills the sheet with the closed-shop shutter. Its title and body come from the view model's
 * string resolver, and its image comes from the formatter keyed by locale.
 */
@Composable
fun showClosedShutter(viewModel: TimeSlotViewModel) {
    val translations = viewModel.stringResolver
    val title = translations.getLocalisedText(StringResource.mobile_click_and_collect_closed_title)
    val body = translations.getLocalisedText(StringResource.mobile_click_and_collect_closed_body)
    // The locale is read from the flow's current value, not collected, so a change in locale alone
    // does not recompose this shutter.
    val image = viewModel.timeSlotFormatter.get(StringResource.mobile_shutter_order_image, viewModel.uiStateFlow.value.locale)
    val data = ShutteringData.ShutteringClickAndCollectClosed(dynamicContentTitle = title, dynamicContentBody = body, dynamicShutterImage = image)
    ShutteringContent(Modifier.fillMaxSize().padding(32.dp), data)
}

/**
 * Draws a bordered, fully clickable row. Its merged semantics expose value as the row's text, so
 * screen readers hear value even when it differs from the visible title.
 */
@Composable
fun timeSlotItem(icon: Int, title: String, value: AnnotatedString, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickableWithLabel("time slot item") { onClick() }
            .fillMaxWidth()
            .border(1.dp, LocalAppColors.current.outline, RoundedCornerShape(4.dp))
            .padding(16.dp)
            .semantics(mergeDescendants = true) { text = value },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), contentDescription = null)
        Spacer(Modifier.padding(8.dp))
        // The row's merged semantics already carry the text, so the title is hidden from accessibility.
        Text(title, modifier = Modifier.weight(1f).clearAndSetSemantics {})
        // A trailing accent-tinted mark appears only on the selected row.
        if (selected) {
            Icon(painterResource(2131230961), contentDescription = null, tint = LocalAppColors.current.accent)
        }
    }
}

/**
 * Offers two choices: the first available slot, or a time picked from a dialog. Each pick goes to
 * onTimeSlotSelected together with a flag that says whether the first-available row was used.
 */
@Composable
fun timeSlotPicker(
    modifier: Modifier,
    timeSlots: List<TimeSlot>,
    selectedSlot: TimeSlot?,
    showBreakfast: Boolean,
    onTimeSlotSelected: (TimeSlot?, Boolean) -> Unit,
    viewModel: TimeSlotViewModel,
    state: TimeSlotScreenViewState,
    bagId: String
) {
    // This remembered state is shared with timeSlotDialog, which reads it to decide whether to
    // show itself. The second row sets it to true.
    val isTimePickerOpen = remember { mutableStateOf(false) }
    // A pick made from the dialog always reports the flag as false.
    timeSlotDialog(
        timeSlots = timeSlots,
        selectedTimeSlot = selectedSlot,
        isDialogOpen = isTimePickerOpen,
        onTimeSlotSelect = { slot -> onTimeSlotSelected(slot, false) }
    )
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Spacer(Modifier.padding(8.dp))
        // The header uses the first slot's start time, and falls back to an empty string when no
        // slots are loaded.
        val selectedTitle = timeSlots.firstOrNull()?.startTime ?: ""
        val header = stringResource(2131952932, selectedTitle)
        // Tapping this row reports the first slot with the flag true. The slot is null when the
        // list is empty. The row shows as selected whenever showBreakfast is true.
        timeSlotItem(
            icon = 2131230965,
            title = header,
            value = buildAnnotatedString {
                append(header)
            },
            selected = showBreakfast
        ) { onTimeSlotSelected(timeSlots.firstOrNull(), true) }
        Spacer(Modifier.padding(8.dp))
        // When the first-available row is selected, this row shows a fixed label. Otherwise it
        // shows the chosen slot's start time: a slot starting at "12:30" gives the title "12:30",
        // and no slot gives an empty title.
        val breakfastLabel = if (showBreakfast) stringResource(2131952942) else selectedSlot?.startTime ?: ""
        timeSlotItem(
            icon = 2131230941,
            title = breakfastLabel,
            value = buildAnnotatedString {
                // The accessible text always starts with the fixed label and adds the start time
                // only when this row is selected. For example, a slot at "12:30" is read as the
                // label followed by "12:30".
                append(stringResource(2131952942))
                if (!showBreakfast) append(selectedSlot?.startTime ?: "")
            },
            selected = !showBreakfast
        ) {
            // Opening the dialog also notifies the view model.
            isTimePickerOpen.value = true
            viewModel.onTimePickerOpened()
        }
    }
    // The button sits after the Column in the caller's layout, not inside the padded column.
    val buttonLabel = stringResource(2131952934)
    // Enabled only once the slots have loaded; loading, empty or failed slots disable confirmation.
    ActionButton(
        text = buttonLabel,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        enabled = state.timeSlotsState is LoadedState,
        onClick = { viewModel.confirmTimeSlot(bagId) }
    )
}

/**
 * The bottom sheet APIs used here need the experimental Material opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun bagPickupContent(
    modifier: Modifier,
    checkoutFunction: NavHostController,
    bagId: String,
    shopId: String
) {
    val viewModel = koinViewModel<TimeSlotViewModel>()
    // Remembering the flow by view model keeps the same flow object across recompositions, so
    // collectAsState does not resubscribe each time.
    val uiState = remember(viewModel) { viewModel.uiStateFlow }.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // Keyed on the flag, so the effect reruns only when the flag changes. A repeated true does not
    // show a second snackbar; false dismisses it. The snackbar host draws its own title and message.
    LaunchedEffect(uiState.value.showBusyShopMessage) { snackbarEffectCoroutine(coroutineScope, scaffoldState, uiState) }
    // The sheet starts hidden. With skipHalfExpanded set, it opens straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Each branch is its own call site. Moving between error and non-error therefore starts the
    // other branch's effect once, which shows or hides the sheet. The sheetState key itself does
    // not change.
    if (uiState.value.timeSlotsState is ErrorState) {
        LaunchedEffect(sheetState) { sheetState.show() }
    } else {
        LaunchedEffect(sheetState) { sheetState.hide() }
    }
    // The Box lets the snackbar host draw over the sheet layout, aligned to the top centre.
    Box {
        ModalBottomSheetLayout(
            sheetContent = {
                Box(modifier) { showClosedShutter(viewModel) }
            },
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent
        ) {
            // The page gets uiState.value, so every state change recomposes it.
            pickupTimeContent(modifier, checkoutFunction, viewModel, bagId, shopId, uiState.value)
        }
        val snackbar = scaffoldState.snackbarHostState
        val title = stringResource(2131952499)
        val message = stringResource(2131952498)
        // statusBarsPadding keeps the snackbar below the status bar. Dismissal closes the current
        // snackbar, if there is one.
        TopSnackbarHost(
            hostState = snackbar,
            modifier = Modifier.statusBarsPadding().align(Alignment.TopCenter),
            title = title,
            message = message,
            onDismiss = { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() }
        )
    }
}

/**
 * The pick-up time page under the closed-shop sheet: loads the shop's slots for the bag, then shows
 * the title and the picker. A pick writes the slot and the first-available flag (TimeSlotCallback).
 */
@Composable
fun pickupTimeContent(
    modifier: Modifier,
    checkoutFunction: NavHostController,
    viewModel: TimeSlotViewModel,
    bagId: String,
    shopId: String,
    state: TimeSlotScreenViewState
) {
    // Slots reload only when the bag or shop id changes, not on each recomposition.
    LaunchedEffect(bagId, shopId) { viewModel.loadTimeSlots(bagId, shopId) }
    // Any state other than LoadedState, such as loading or error, gives an empty list, so the
    // picker renders with no slots.
    val timeSlots = (state.timeSlotsState as? LoadedState<List<TimeSlot>>)?.data.orEmpty()
    Column(modifier.fillMaxSize()) {
        Text(
            viewModel.stringResolver.getLocalisedText(StringResource.mobile_shoppingbag_pickupdetails_time_label),
            Modifier.padding(16.dp),
            style = LocalAppTypography.current.title
        )
        // The picker reports (slot, flag), while TimeSlotCallback is called with the flag first
        // and then the slot. A new TimeSlotCallback is built for each pick.
        timeSlotPicker(Modifier, timeSlots, state.selectedTimeSlot, state.isFirstAvailableSlotSelected, { slot, first ->
            TimeSlotCallback(viewModel)(first, slot)
        }, viewModel, state, bagId)
    }
}
