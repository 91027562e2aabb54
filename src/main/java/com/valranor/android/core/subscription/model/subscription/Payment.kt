package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Represents a payment, which includes details about a financial transaction.
 *
 * @param appliedAmount The amount of the payment applied.
 * @param appliedAt The date when the payment was applied, as a string.
 * @param status The status of the payment.
 * @param transactionId The ID of the transaction associated with the payment.
 */
@Serializable
@Keep
data class Payment(
    val appliedAmount: Int,
    val appliedAt: String,
    val status: String,
    val transactionId: String
)
