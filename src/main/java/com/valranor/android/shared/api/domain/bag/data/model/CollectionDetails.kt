/*
 * Holds the fulfilling shop's id, name and timezone, a nullable pickup start and end, and the
 * cutlery flag.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class CollectionDetails(
    val fulfillingShopId: String,
    val fulfillingShopName: String,
    val pickupTimeStart: String?,
    val pickupTimeEnd: String?,
    val fulfillingShopTimezone: String,
    val addCutlery: Boolean,
)
