/*
 * Holds the fulfilling shop's id, name and timezone, an optional pickup window, and whether to add
 * cutlery.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class CollectionDetails(
    val fulfillingShopId: String,
    val fulfillingShopName: String,
    val pickupTimeStart: String?,
    val pickupTimeEnd: String?,
    val fulfillingShopTimezone: String,
    val addCutlery: Boolean
)
