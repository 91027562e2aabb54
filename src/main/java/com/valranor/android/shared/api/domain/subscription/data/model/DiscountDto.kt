/*
 * Serializable discount entry whose fields are all nullable and default to null, so decoding
 * accepts input that lacks any of them.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DiscountDto(
    val description: String? = null,
    val amount: DiscountAmount? = null,
    val couponId: String? = null,
    val discountPercentage: Int? = null,
    val discountType: String? = null,
)
