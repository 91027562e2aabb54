package app.di4

import analytics.events.SelectPickUpTimeClickedEvent
import app.shop.model.TimeSlot
import app.timeslot.viewmodel.TimeSlotViewModel
import kotlinx.coroutines.flow.update
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Writes the dialog flag and the slot into the state in one update, then tracks the click.
 */
private class TimeSlotCallback(val viewModel: TimeSlotViewModel) : Function2<Boolean, TimeSlot?, Unit> {
    override fun invoke(isDialogOpen: Boolean, timeSlot: TimeSlot?) {
        viewModel.stateHolder.state.update { state ->
            state.copy(
                mIsDialogOpen = isDialogOpen,
                mSelectedTimeSlot = timeSlot
            )
        }

        // A null slot is tracked as an empty start time.
        viewModel.analytics.track(
            SelectPickUpTimeClickedEvent(selectedTimeSlot = timeSlot?.startTime.orEmpty())
        )
    }
}
