package com.valranor.android.core.clickandcollect.data.product

import androidx.annotation.Keep

/**
 * Represents a product price details object
 *
 * @param centAmount the exact cents from the price of the item
 * @param currencyCode the currency code the price is in
 * @param fractionDigits represents how many fraction digits are available
 * @param localisedPrice represents price in a user friendly way
 * @param type the price type, if any
 */
@Keep
data class PriceDto(
    val centAmount: Int,
    val currencyCode: String,
    val fractionDigits: Int,
    val localisedPrice: String,
    val type: String?
)
