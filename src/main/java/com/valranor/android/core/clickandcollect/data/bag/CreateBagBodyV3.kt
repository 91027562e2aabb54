package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

/**
 * Request body naming the shop and an order type reused from CreateBagBody.
 */
@Keep
data class CreateBagBodyV3(
    val shopId: String,
    val orderType: CreateBagBody.OrderType
)
