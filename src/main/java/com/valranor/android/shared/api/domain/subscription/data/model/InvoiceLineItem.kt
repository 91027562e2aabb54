/*
 * Describes one invoice line decoded by kotlinx.serialization; amounts are integers and the date
 * bounds stay unparsed strings.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present.
 */
@Keep
@Serializable
data class InvoiceLineItem(
    val lineItemId: String,
    val dateFrom: String,
    val dateTo: String,
    val unitAmount: Int,
    val quantity: Int,
    val amount: Int,
    val isTaxed: Boolean,
    val taxAmount: Int,
    val taxRate: Double,
    val description: String,
    val discountAmount: Int,
    val discountDescription: String,
)
