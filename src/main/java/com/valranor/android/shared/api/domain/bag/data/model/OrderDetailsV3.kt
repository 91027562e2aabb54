/*
 * Describes an order's shop, pickup window and cutlery choice; only the shop is required, and the
 * other fields may be null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class OrderDetailsV3(
    val subscriptionCode: String?,
    val fulfillingShop : FulfillingShop,
    val pickupTimeStart: String?,
    val pickupTimeEnd: String?,
    val addCutlery: Boolean?
)
