/*
 * Holds one serializable charge line: a period as two strings, unit amount and quantity, total,
 * tax flag, tax amount and rate, and a discount amount with its text.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Dates stay plain strings here, so decoding accepts any text without checking its format.
 */
@Serializable
@Keep
data class LineItem(
    val lineItemId: String,

    val dateFrom: String,

    val dateTo: String,

    val unitAmount: Int,

    val quantity: Int,                       // Number of units

    val amount: Int,

    val isTaxed: Boolean,                    // Whether taxes are applied to this line item

    val taxAmount: Int,

    val taxRate: Double,

    val description: String,

    val discountAmount: Int,

    val discountDescription: String
)
