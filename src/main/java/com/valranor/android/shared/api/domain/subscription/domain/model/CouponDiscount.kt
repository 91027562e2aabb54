/*
 * Serializable coupon discount with nullable, null-defaulted fields; amount nests a CouponAmount
 * for the money value.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CouponDiscount(
    val description: String? = null,
    val amount: CouponAmount? = null,
    val couponId: String? = null,
    val discountPercentage: Int? = null,
    val discountType: String? = null,
)
