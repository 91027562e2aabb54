/*
 * Carries a coupon response's amounts and plan fields; only amountDue, newPlanAmount, newPlanId
 * and status must be passed, while the rest default to null or an empty currency code.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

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
    val isSkipPayment: Boolean? = null
)
