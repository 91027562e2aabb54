/*
 * Sets the shop on a bag line: invoke wraps shopId in a SET_SHOP action and sends it through
 * updateBag with a null final argument.
 */
package app.bag2

import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType

/**
 * bagLine is already a line id string rather than an OrderBag, so it is forwarded unchanged.
 */
class SetShopCall(private val repository: BagRepository2, private val bagId: String, private val bagLine: String, private val shopId: String) {
    suspend operator fun invoke() =
        repository.api.updateBag(
            bagId,
            bagLine,
            UpdateBagBody(UpdateAction(UpdateType.SET_SHOP, UpdatePayload.SetShop(shopId))),
            null
        )
}
