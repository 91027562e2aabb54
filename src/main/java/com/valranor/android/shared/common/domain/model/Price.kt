/*
 * Holds a money amount in minor units with its currency and display text, and combines amounts by
 * addition or multiplication.
 */
package com.valranor.android.shared.common.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Price(
    val centAmount: Int,
    val currencyCode: String,
    val fractionDigits: Int,
    val localisedPrice: String,
    val type: String? = null,
) {
    /**
     * Sums only the cent amounts, e.g. 150 + 250 gives 400; the other price's currency and type
     * are ignored and the display text is blank.
     */
    operator fun plus(price: Price): Price {
        return Price(
            centAmount = centAmount + price.centAmount,
            currencyCode = currencyCode,
            fractionDigits = fractionDigits,
            localisedPrice = "",
            type = type
        )
    }

    operator fun times(quantity: Int): Price {
        return Price(
            centAmount = centAmount * quantity,
            currencyCode = currencyCode,
            fractionDigits = fractionDigits,
            localisedPrice = "",
            type = type
        )
    }
}
