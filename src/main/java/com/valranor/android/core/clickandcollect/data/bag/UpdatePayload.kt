/*
 * Sealed set of bag update payloads; a when over UpdatePayload must handle every subclass below or
 * include an else branch.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
sealed class UpdatePayload {
    /**
     * A single shared instance, for updates that carry no data.
     */
    @Keep
    object Empty : UpdatePayload()

    @Keep
    data class SetShop(
        val shopId: String
    ) : UpdatePayload()

    @Keep
    data class SetTimeslot(
        val pickupTimeStart: String,
        val pickupTimeEnd: String
    ) : UpdatePayload()

    @Keep
    data class UpdateItemQuantity(
        val itemId: String,
        val quantity: Int,
        val prevQuantity: Int
    ) : UpdatePayload()

    /**
     * Both lists default to empty, so either may be omitted.
     */
    @Keep
    data class AddItems(
        val customisedItems: List<AddItemsItem> = emptyList(),
        val nonCustomisedItems: List<AddItemsItem> = emptyList()
    ) : UpdatePayload()
}
