/*
 * Money amount in minor units plus currency and display text; arithmetic returns new prices with
 * an empty display string.
 */
package com.valranor.android.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Price(
    val centAmount: Int,
    val currencyCode: String,
    val fractionDigits: Int,
    val localisedPrice: String,
    val type: String? = null
) {
    /**
     * Uses only the other price's amount, e.g. 150 + 250 yields 400 in this currency.
     */
    operator fun plus(price: Price) = Price(
        centAmount + price.centAmount,
        currencyCode,
        fractionDigits,
        "",
        type
    )

    operator fun times(value: Int) = Price(
        centAmount * value,
        currencyCode,
        fractionDigits,
        "",
        type
    )

    companion object {
        fun defaultPrice() = Price(0, "USD", 0, "", "")
    }
}
