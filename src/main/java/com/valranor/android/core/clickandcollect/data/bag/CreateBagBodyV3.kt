package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep
import app.serial.bag.BagCollection

/**
 * Request body naming the shop and an order type (the one CreateBagBody sends).
 */
@Keep
data class CreateBagBodyV3(
    val shopId: String,
    val orderType: BagCollection
)
