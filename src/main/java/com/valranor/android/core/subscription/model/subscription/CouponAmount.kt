/*
 * Serializable coupon money value; each field defaults to null, so missing keys decode as null.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CouponAmount(
    val centAmount: Int? = null,
    val currencyCode: String? = null,
    val localisedPrice: String? = null
)
