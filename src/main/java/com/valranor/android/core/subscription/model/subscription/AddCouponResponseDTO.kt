/*
 * Carries the same coupon result with integer amounts, except that nextAmountDue here is nullable.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.data.model.Taxe

/**
 * amountDue, newPlanAmount, newPlanId and status must be given; currencyCode defaults to an empty
 * string and the rest to null.
 */
@Keep
data class AddCouponResponseDTO(
    val amountDue: Int,
    val couponId: String? = null,
    val currencyCode: String = "",
    val discounts: List<Discount>? = null,
    val newPlanAmount: Int,
    val newPlanId: String,
    val nextAmountDue: Int? = null,
    val nextBillingDate: Long? = null,
    val status: String,
    val taxes: List<Taxe>? = null,
    val isSkipPayment: Boolean? = null,
)
