/*
 * Holds one past pickup order as a single serializable value: its profile and shop, pickup times
 * both as text and in milliseconds, the cutlery choice, price totals and line items.
 */
package com.valranor.android.features.orderhistory.domain.model

import androidx.annotation.Keep
import app.bag.model.NewLineItem
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OrderHistoryItem(
    val profile: Profile,
    val shopId: String,
    val marketLevelContactUsUrl: String,
    val orderId: String,
    val orderNumber: String,
    val orderType: String,
    val pickupEndTime: String,
    val pickupStartTime: String,
    val pickupTime: String,
    val pickupEndTimeInMillis: Long,
    val pickupStartTimeInMillis: Long,
    val canAddCutlery: Boolean,
    val totalGross: Price,
    val totalNet: Price? = null,
    val totalTax: Price? = null,
    val addCutlery: Boolean,
    val totalBottleDepositPrice: BottleDepositPrice = BottleDepositPrice.defaultPrice(),
    val totalCarrierBagFee: BottleDepositPrice = BottleDepositPrice.defaultPrice(),
    val newLineItems: List<NewLineItem> = emptyList()
)
