/*
 * Describes one invoice as a kotlinx-serializable record, with its line items and linked payments
 * as optional nested lists.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Only lineItems and linkedPayments have defaults, so kotlinx decoding fails when any other field
 * is missing from the input.
 */
@Serializable
@Keep
data class Invoice(
    val invoiceId: String,
    val status: String,
    val recurring: Boolean,
    val customerId: String,
    val subscriptionId: String,
    val isGifted: Boolean,
    val date: Long,
    val dueDate: String,
    val paidAt: String,
    val currencyCode: String,
    val total: Int,
    val tax: Int,
    val priceType: String,
    val lineItems: List<InvoiceLineItem>? = null,
    val linkedPayments: List<InvoicePayment>? = null
)
