/*
 * Serializable estimate for a plan update, carrying the amounts, the next billing date, discounts
 * and taxes.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * amountDue, newPlanAmount, nextBillingDate and nextAmountDue have no defaults, so decoding fails
 * when any of them is missing. Missing strings fall back to empty, and missing lists to null.
 */
@Serializable
@Keep
data class EstimateUpdateResponseDTO(
    val amountDue: Int,
    val newPlanAmount: Int,
    val status: String = "",
    val currencyCode: String = "",
    val nextBillingDate: Long,
    val newPlanId: String = "",
    val nextAmountDue: Int,
    val discounts: List<DiscountDto>? = null,
    val taxes: List<Taxe>? = null,
)
