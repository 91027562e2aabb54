/*
 * Serializable discount record that nests a DiscountAmount; every field defaults to null, so any
 * key may be absent.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DiscountDto(
    val description: String? = null,
    val amount: DiscountAmount? = null,
    val couponId: String? = null,
    val discountPercentage: Int? = null,
    val discountType: String? = null
)
