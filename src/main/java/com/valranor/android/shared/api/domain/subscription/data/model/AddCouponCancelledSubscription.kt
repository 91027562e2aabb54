/*
 * Holds amounts due now and next, the new plan's id and amount, and a status string, while the
 * coupon, discounts, taxes, next billing date and skip-payment flag are nullable and default to
 * null.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

import com.valranor.android.shared.api.domain.common.data.model.Currency

@Keep
data class AddCouponCancelledSubscription(
    val amountDue: Currency,
    val couponId: String? = null,
    val currencyCode: String = "",
    val discounts: List<Discount>? = null,
    val newPlanAmount: Currency,
    val newPlanId: String,
    val nextAmountDue: Currency,
    val nextBillingDate: Long? = null,
    val status: String,
    val taxes: List<Taxe>? = null,
    val isSkipPayment: Boolean? = null
)
