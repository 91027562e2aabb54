/*
 * Holds a tax sum as an integer centAmount, a currency code and a localisedPrice string; all three
 * are required when decoding.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TaxeAmount(
    val centAmount: Int,
    val currencyCode: String,
    val localisedPrice: String
)
