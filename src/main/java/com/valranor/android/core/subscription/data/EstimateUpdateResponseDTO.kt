/*
 * Serializable data holder for an update estimate: amounts due, new plan details, next billing
 * time and optional discounts.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep guards against shrinking; the four numeric fields without defaults must appear in the
 * payload, while the others may be missing.
 */
@Keep
@Serializable
data class EstimateUpdateResponseDTO(
    val amountDue: Int,
    val newPlanAmount: Int,
    val status: String = "",
    val currencyCode: String = "",
    val nextBillingDate: Long,
    val newPlanId: String = "",
    val nextAmountDue: Int,
    val discounts: List<DiscountDto>? = null
)
