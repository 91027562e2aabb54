/*
 * A sealed set of payload shapes for bag updates, so a when over UpdatePayload must handle all
 * five variants; no variant is tied to an UpdateType by this code.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
sealed class UpdatePayload {
    /**
     * Both lists default to empty, so AddItems() carries no items at all.
     */
    @Keep
    data class AddItems(
        val customisedItems: List<AddItemsItem> = emptyList(),
        val nonCustomisedItems: List<AddItemsItem> = emptyList(),
    ) : UpdatePayload()

    @Keep
    data class UpdateItemQuantity(
        val itemId: String,
        val quantity: Int,
        val prevQuantity: Int,
    ) : UpdatePayload()
    
    @Keep
    data class SetTimeslot(
        val pickupTimeStart: String,
        val pickupTimeEnd: String,
    ) : UpdatePayload()

    @Keep
    data class SetShop(val shopId: String) : UpdatePayload()

    @Keep
    data object Empty : UpdatePayload()
}
