/*
 * Sends an order-details update through the repository's bagApi for one bag: the constructor's
 * bagId and the bag's bagId go first, and the body carries only addCutlery, set from
 * isContactLess.
 */
package app.bag2

import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.OrderDetailsV3Req
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBodyV3

@Suppress("ClassName")
class UpdateOrderDetailsRequest constructor(
    private val repository: BagRepository,
    private val bagId: String,
    private val bag: OrderBag,
    private val isContactLess: Boolean
) {
    suspend operator fun invoke() = repository.bagApi.updateBag(
        bagId,
        bag.bagId,
        UpdateBagBodyV3(
            OrderDetailsV3Req(
                addCutlery = isContactLess
            )
        )
    )
}
