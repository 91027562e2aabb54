/*
 * Holds one invoice's fields as an immutable kotlinx-serializable data class, so the whole invoice
 * is encoded and decoded as a single value.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class; lineItems and linkedPayments
 * default to null, so input without them still decodes.
 */
@Keep
@Serializable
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
    val lineItems: List<LineItem>? = null,
    val linkedPayments: List<Payment>? = null
)
