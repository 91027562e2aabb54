/*
 * Holds the result of adding a coupon, with each amount as a Currency object rather than the plain
 * integers used by AddCouponResponseDTO.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.data.model.Taxe
import com.valranor.android.core.payment.model.amount.Currency

/**
 * Only the three amounts, newPlanId and status must be given; currencyCode defaults to an empty
 * string and every other field to null.
 */
@Keep
data class AddCouponCancelledSub(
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
    val isSkipPayment: Boolean? = null,
)
