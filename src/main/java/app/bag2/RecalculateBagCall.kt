/*
 * Asks the bag api to recalculate a bag line: invoke sends a RECALCULATE_BAG action with an empty
 * payload to updateBag, addressed by bagId and the line's bagId.
 */
package app.bag2

import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType

class RecalculateBagCall(private val repository: BagRepository2, private val bagId: String, private val bagLine: OrderBag) {
    /**
     * Unlike the shop and timeslot calls, this passes true rather than null as the last updateBag
     * argument.
     */
    suspend operator fun invoke() =
        repository.api.updateBag(
            bagId,
            bagLine.bagId,
            UpdateBagBody(UpdateAction(UpdateType.RECALCULATE_BAG, UpdatePayload.Empty)),
            true
        )
}
