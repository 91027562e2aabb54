/*
 * Represents a discount price in minor units with its currency and precision, and adds operators
 * to sum two discounts and to scale one by a quantity. Both operators keep the left operand's
 * currency, fraction digits, type and description without comparing currencies.
 */
package com.valranor.android.core.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DiscPrice(
    @SerialName("centAmount") val centAmount: Int,
    @SerialName("currencyCode") val currencyCode: String,
    @SerialName("fractionDigits") val fractionDigits: Int,
    @SerialName("localisedPrice") val localisedPrice: String,
    @SerialName("type") val type: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("couponId") val couponId: String? = null,
) {
    // The result carries no coupon and no localised price.
    operator fun plus(price: DiscPrice): DiscPrice {
        // Only the cent amounts combine, e.g. 200 plus 50 gives 250; the argument's other fields
        // are ignored.
        return DiscPrice(
            centAmount = centAmount + price.centAmount,
            currencyCode = currencyCode,
            fractionDigits = fractionDigits,
            localisedPrice = "",
            type = type,
            description = description
        )
    }

    operator fun times(quantity: Int): DiscPrice {
        // For example 150 cents with quantity 3 gives 450; the coupon is dropped here too.
        val initAmount = centAmount * quantity
        return DiscPrice(
            centAmount = initAmount,
            currencyCode = currencyCode,
            fractionDigits = fractionDigits,
            localisedPrice = "",
            type = type,
            description = description
        )
    }
}
