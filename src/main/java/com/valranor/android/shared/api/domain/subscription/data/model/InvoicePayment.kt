/*
 * Records one payment applied to an invoice; the timestamp and status stay raw strings.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class InvoicePayment(
    val appliedAmount: Int,
    val appliedAt: String,
    val status: String,
    val transactionId: String,
)
