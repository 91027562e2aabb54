/*
 * Serializable discount amount; each field defaults to null, so absent JSON keys still decode.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DiscountAmount(
    val centAmount: Int? = null,
    val currencyCode: String? = null,
    val localisedPrice: String? = null
)
