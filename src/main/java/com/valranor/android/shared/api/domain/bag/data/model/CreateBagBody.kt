/*
 * Pairs a fulfilling channel key with the BagCollection order type for bag creation.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep
import app.serial.bag.BagCollection

@Keep
data class CreateBagBody(
    val fulfillingChannelKey: String,
    val orderType: BagCollection
)
