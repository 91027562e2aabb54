/*
 * Serializable coupon money value; every field defaults to null, so any may be missing from input.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CouponAmount(
    val centAmount: Int? = null,
    val currencyCode: String? = null,
    val localisedPrice: String? = null,
)
