/*
 * Changes the quantity of bag items: invoke sends an UPDATE_ITEM_QUANTITY action through updateBag
 * and passes the caller's returnFlag as the final argument.
 */
package app.bag2

import app.order.BagItem
import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType

/**
 * quantity and newQuantity are forwarded as given, with no check that they differ or are positive.
 */
class UpdateItemQuantityCall(private val repository: BagRepository2, private val bagId: String, private val bagLine: OrderBag, private val items: List<String>, private val quantity: Int, private val newQuantity: Int, private val returnFlag: Boolean) {
    /**
     * The item strings are joined with commas, so ["a","b"] is sent as "a,b" and a single item is
     * sent with no comma.
     */
    suspend operator fun invoke() =
        repository.api.updateBag(
            bagId,
            bagLine.bagId,
            UpdateBagBody(
                UpdateAction(
                    UpdateType.UPDATE_ITEM_QUANTITY,
                    UpdatePayload.UpdateItemQuantity(items.joinToString(","), quantity, newQuantity)
                )
            ),
            returnFlag
        )
}
