/*
 * Carries optional changes to an order's shop, cutlery choice or pickup start, and every field
 * defaults to null.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class OrderDetailsV3Req(
    val fulfillingShop: UpdateShopReq? = null,
    val addCutlery: Boolean? = null,
    val pickupTimeStart: String? = null
)
