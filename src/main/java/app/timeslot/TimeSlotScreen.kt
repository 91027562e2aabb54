package app.timeslot

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.R
import app.di5.ErrorState
import app.di5.LoadedState
import app.shop.model.TimeSlot
import app.theme.LocalAppTypography
import app.translations.StringResource
import components.ActionButton
import components.LoadingIndicator
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The time slot screen (TimeSlotScreenDestination), written plainly from TimeSlotViewModel's state
 * (no composable of it was recovered): the shop's collection slots for the bag, the first one
 * chosen, and a button that sets the chosen slot on the bag (UpdateTimeSlotAction).
 */
@Composable
fun TimeSlotScreen(bagId: String, shopId: String, modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<TimeSlotViewModel>()
    val state by viewModel.uiStateFlow.collectAsState()
    val text = { key: StringResource -> viewModel.stringResolver.getLocalisedText(key) }
    LaunchedEffect(bagId, shopId) { viewModel.loadTimeSlots(bagId, shopId) }

    Column(modifier.fillMaxSize().padding(16.dp)) {
        Text(text(StringResource.mobile_shoppingbag_pickupdetails_time_label), style = LocalAppTypography.current.title)
        val slots = state.timeSlotsState
        when {
            slots is LoadedState -> Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                slots.data.forEach { slot ->
                    val selected = slot == state.selectedTimeSlot
                    val choose = { viewModel.stateHolder.state.update { it.copy(selectedTimeSlot = slot) } }
                    Row(
                        Modifier.fillMaxWidth().selectable(selected = selected, onClick = choose).padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(selected = selected, onClick = choose)
                        Text(slotText(slot))
                    }
                }
            }
            slots is ErrorState -> Text(stringResource(R.string.bag_load_error), Modifier.weight(1f))
            state.shopNotAvailable -> Text(
                text(StringResource.mobile_shoppingbag_timeslot_unavailable_message).replace("%s", "-"),
                Modifier.weight(1f),
            )
            else -> LoadingIndicator(Modifier.weight(1f).fillMaxWidth())
        }
        if (state.showBusyShopMessage) {
            Text(text(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text))
        }
        ActionButton(
            text = text(StringResource.mobile_shoppingbag_set_new_time_button),
            modifier = Modifier.fillMaxWidth(),
            enabled = state.selectedTimeSlot != null,
            onClick = {
                state.selectedTimeSlot?.let { slot ->
                    viewModel.viewModelScope.launch { UpdateTimeSlotAction(viewModel, bagId, slot).execute() }
                }
            },
        )
    }
}

/** "8:00AM - 8:15AM": the slot's times on the shop's clock, as they come. */
private fun slotText(slot: TimeSlot): String = "${slot.startTime} - ${slot.endTime}"
