/*
 * Holds one immutable snapshot of the pickup-slot screen, which the view model replaces through
 * copy on each change.
 */
package app.timeslot

import app.shop.model.TimeSlot
import com.google.android.gms.internal.measurement.E1_2

data class TimeSlotScreenViewState(
    val timeSlotsState: E1_2<List<TimeSlot>>,
    val updateBagState: E1_2<Any>,
    val selectedTimeSlot: TimeSlot?,
    val shopNotAvailable: Boolean,
    val isFirstAvailableSlotSelected: Boolean,
    val showBusyShopMessage: Boolean,
    val locale: String?
)
