/*
 * Sends one ADD_ITEMS update for a bag through the repository's api. Invoking the object builds an
 * UpdateBagBody from two item lists. It then passes that body to updateBag along with the
 * constructor's bagId, the bag line's own bagId and a null final argument.
 */
package app.bag2

import app.order.BagItem
import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.AddItemsItem
import com.valranor.android.shared.api.domain.bag.data.model.UpdateAction
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.bag.data.model.UpdatePayload
import com.valranor.android.shared.api.domain.bag.data.model.UpdateType

/**
 * extraItems bring their sub-line items and barista options into the payload, while addItems
 * contribute only quantity and sku; the two mapped lists are passed in that order.
 */
class AddItemsCall(private val repository: BagRepository2, private val bagId: String, private val bagLine: OrderBag, private val addItems: List<BagItem>, private val extraItems: List<BagItem>) {
    /**
     * A null subLineItems or baristaOptions gives null fields, not empty lists, and each sub-line
     * item is nested with only its quantity and sku.
     */
    suspend operator fun invoke() =
        repository.api.updateBag(
            bagId,
            bagLine.bagId,
            UpdateBagBody(
                UpdateAction(
                    UpdateType.ADD_ITEMS,
                    UpdatePayload.AddItems(extraItems.map { bagItem -> AddItemsItem(bagItem.quantity, bagItem.sku,
                            bagItem.subLineItems?.map { lineItems -> AddItemsItem(lineItems.quantity, lineItems.sku) },
                            bagItem.baristaOptions?.cupSizeOption, bagItem.baristaOptions?.caffeineOption, bagItem.baristaOptions?.milkOption)},
                        addItems.map { bagItem -> AddItemsItem(bagItem.quantity, bagItem.sku)})
                )
            ),
            null
        )
}
