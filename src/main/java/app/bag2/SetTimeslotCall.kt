/*
 * Sets a bag line's pickup timeslot: invoke builds a SET_TIMESLOT action from the given TimeSlot
 * and sends it through updateBag with a null final argument.
 */
package app.bag2

import app.shop.model.TimeSlot
import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType

class SetTimeslotCall(private val repository: BagRepository2, private val bagId: String, private val bagLine: String, private val timeslot: TimeSlot) {
    /**
     * Only the slot's startTime and endTime go into the payload, and nothing else from the
     * TimeSlot is sent.
     */
    suspend operator fun invoke() =
        repository.api.updateBag(
            bagId,
            bagLine,
            UpdateBagBody(UpdateAction(UpdateType.SET_TIMESLOT, UpdatePayload.SetTimeslot(timeslot.startTime, timeslot.endTime))),
            null
        )
}
