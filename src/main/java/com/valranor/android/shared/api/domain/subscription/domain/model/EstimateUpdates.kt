/*
 * Serializable estimate of a plan change's billing effect, combining Currency amounts, an optional
 * CouponDiscount and an optional Taxe list.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.data.model.Taxe
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * amountDue, newPlanAmount, nextAmountDue and nextBillingDate have no defaults, so decoding fails
 * when they are absent; nextBillingDate is decoded through LocalDateSerializer.
 */
@Serializable
@Keep
data class EstimateUpdates(
    val amountDue: Currency,
    val newPlanAmount: Currency,
    val status: String = "",
    val currencyCode: String = "",
    @Serializable(with = LocalDateSerializer::class)
    val nextBillingDate: LocalDate,
    val newPlanId: String = "",
    @Serializable
    val nextAmountDue: Currency,
    @Serializable
    val discount: CouponDiscount? = null,
    @Serializable
    val taxes: List<Taxe>? = null
)
