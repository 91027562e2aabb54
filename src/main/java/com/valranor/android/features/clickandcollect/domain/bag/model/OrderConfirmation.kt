/*
 * Serializable holder whose list of confirmed orders starts empty and stays mutable.
 */
package com.valranor.android.features.clickandcollect.domain.bag.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OrderConfirmation(
    var confirmedOrders: MutableList<OrderConfirmationData> = mutableListOf()
)
