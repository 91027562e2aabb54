package com.valranor.android.core.subscription.data

import androidx.annotation.Keep
import com.valranor.android.core.payment.model.amount.Currency
import com.valranor.android.core.subscription.model.subscription.CouponDiscount
import com.valranor.android.core.subscription.model.subscription.LocalDateSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * Data class representing estimate updates.
 */
@Keep
@Serializable
data class EstimateUpdates(
    val amountDue: Currency,
    val newPlanAmount: Currency,
    val status: String = "",
    val currencyCode: String = "",
    @Serializable(with = LocalDateSerializer::class)
    val nextBillingDate: LocalDate,
    val newPlanId: String = "",
    val nextAmountDue: Currency,
    val discount: CouponDiscount? = null
)
