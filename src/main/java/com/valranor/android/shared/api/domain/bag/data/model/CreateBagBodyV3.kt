/*
 * Like CreateBagBody, but names the shop by shopId instead of a channel key.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import app.serial.bag.BagCollection

@Keep
data class CreateBagBodyV3(
    val shopId: String,
    val orderType: BagCollection
)
