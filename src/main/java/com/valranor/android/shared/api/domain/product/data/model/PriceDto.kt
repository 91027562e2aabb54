/*
 * Holds a product price as an integer amount, currency code, digit count and ready localised text.
 */
package com.valranor.android.shared.api.domain.product.data.model

import androidx.annotation.Keep

@Keep
data class PriceDto(
    val centAmount: Int,
    val currencyCode: String,
    val fractionDigits: Int,
    val localisedPrice: String,
    val type: String?
)
