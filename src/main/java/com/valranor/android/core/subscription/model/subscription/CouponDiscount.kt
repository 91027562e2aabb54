/*
 * Serializable coupon discount pairing an optional nested CouponAmount with a percentage and type;
 * every field defaults to null.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CouponDiscount(
    val description: String? = null,
    val amount: CouponAmount? = null,
    val couponId: String? = null,
    val discountPercentage: Int? = null,
    val discountType: String? = null
)
