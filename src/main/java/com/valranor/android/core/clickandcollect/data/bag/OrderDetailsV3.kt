/*
 * Adds a required fulfilling shop to the subscription code; unlike CollectionDetails, the cutlery
 * flag may be null.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class OrderDetailsV3(
    val subscriptionCode: String?,
    val fulfillingShop: FulfillingShop,
    val pickupTimeStart: String?,
    val pickupTimeEnd: String?,
    val addCutlery: Boolean?
)
