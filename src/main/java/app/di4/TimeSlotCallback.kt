/*
 * Records a time-slot choice. It writes the boolean argument into isFirstAvailableSlotSelected and
 * the slot into selectedTimeSlot on the view model's state, then emits an analytics click event.
 */
package app.di4

import analytics.events.SelectPickUpTimeClickedEvent
import app.shop.model.TimeSlot
import app.timeslot.TimeSlotViewModel
import kotlinx.coroutines.flow.update
import kotlin.Unit
import kotlin.jvm.functions.Function2

class TimeSlotCallback(val viewModel: TimeSlotViewModel) : Function2<Boolean, TimeSlot?, Unit> {
    override fun invoke(isDialogOpen: Boolean, timeSlot: TimeSlot?) {
        // update applies the copy against the latest value, so concurrent writers to the state
        // flow keep each other's changes.
        viewModel.stateHolder.state.update { state ->
            state.copy(
                isFirstAvailableSlotSelected = isDialogOpen,
                selectedTimeSlot = timeSlot
            )
        }

        // A null slot still sends the event, with orEmpty supplying an empty start time.
        viewModel.events.accept(
            SelectPickUpTimeClickedEvent(startTime = timeSlot?.startTime.orEmpty())
        )
    }
}
