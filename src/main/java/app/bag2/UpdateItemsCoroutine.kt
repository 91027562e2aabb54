/*
 * Updates items in a bag through the bag API and returns the BagResponseV3 it produces.
 */
package app.bag2

import app.order.OrderBag
import com.valranor.android.shared.api.domain.bag.data.model.BagResponseV3
import com.valranor.android.shared.api.domain.bag.data.model.UpdateItemsBagBody

/**
 * The item UUIDs go as one comma-joined string, e.g. [a, b] becomes "a,b", and product.bagId is
 * passed beside bagId.
 */
suspend fun BagRepository.updateItemsCoroutine(
    bagId: String,
    product: OrderBag,
    itemUuids: List<String>,
    quantity: Int,
    menuItemToken: Int,
    canAddToBasket: Boolean
): BagResponseV3 = bagApi.updateItems(bagId, product.bagId, itemUuids.joinToString(","), UpdateItemsBagBody(quantity, menuItemToken), canAddToBasket)
