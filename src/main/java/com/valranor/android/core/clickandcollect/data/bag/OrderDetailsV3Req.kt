/*
 * Holds optional order details; each field defaults to null, so callers may set any subset.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class OrderDetailsV3Req(
    val fulfillingShop: UpdateShopReq? = null,
    val addCutlery: Boolean? = null,
    val pickupTimeStart: String? = null,
)
