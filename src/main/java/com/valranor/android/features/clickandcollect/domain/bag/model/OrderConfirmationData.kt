/*
 * Holds one confirmed order as a single value that kotlinx.serialization can encode and decode:
 * the customer profile, the shop, the pickup window, the cutlery choice and the price totals, with
 * the Price and BottleDepositPrice fields routed through their own serializers.
 */
package com.valranor.android.features.clickandcollect.domain.bag.model

import androidx.annotation.Keep
import app.bag.model.NewLineItem
import app.api.serializers.BottleDepositPriceSerializer
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.common.data.model.BottleDepositPrice
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.Serializable
import app.pricing.PriceSerializer

/**
 * Fields with defaults (totalNet, totalTax, both deposit fees and newLineItems) may be missing
 * from the input and then take those defaults; any other missing field makes decoding fail.
 * Nothing here checks that the pickup strings match the millisecond values.
 */
@Serializable
@Keep
data class OrderConfirmationData(

    val profile: Profile,

    val shop: Shop,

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
    @Serializable(with = PriceSerializer::class)
    val totalGross: Price,
    @Serializable(with = PriceSerializer::class)
    val totalNet: Price? = null,
    @Serializable(with = PriceSerializer::class)
    val totalTax: Price? = null,
    val addCutlery: Boolean,

    @Serializable(with = BottleDepositPriceSerializer::class)
    val totalBottleDepositPrice: BottleDepositPrice = BottleDepositPrice.defaultPrice(),
    @Serializable(with = BottleDepositPriceSerializer::class)
    val totalCarrierBagFee: BottleDepositPrice = BottleDepositPrice.defaultPrice(),
    val newLineItems: List<NewLineItem> = emptyList(),
)
