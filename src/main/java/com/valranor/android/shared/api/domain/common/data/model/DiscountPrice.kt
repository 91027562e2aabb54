/*
 * Serializable discount price held as integer cents, with operators to add two discounts or scale
 * one by a quantity. Both operators keep this instance's currency code, fraction digits, type and
 * description, and leave the localised text empty.
 */
package com.valranor.android.shared.api.domain.common.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DiscountPrice(
    val centAmount: Int,
    val currencyCode: String,
    val fractionDigits: Int,
    val localisedPrice: String,
    val type: String? = null,
    val description: String? = null,
    val couponId: String? = null
) {


    /**
     * Adds only the cent amounts, e.g. 150 + 250 gives 400; currency and fraction digits come from
     * the left operand, and couponId becomes null.
     */
    operator fun plus(price: DiscountPrice): DiscountPrice {
        return DiscountPrice(
            (centAmount + price.centAmount),
            currencyCode,
            fractionDigits,
            "",
            type,
            description
        )
    }


    /**
     * Multiplies the cent amount, e.g. 199 * 3 gives 597; couponId becomes null here too.
     */
    operator fun times(quantity: Int): DiscountPrice {
        return DiscountPrice(
            centAmount * quantity,
            currencyCode,
            fractionDigits,
            "",
            type,
            description
        )
    }
}
