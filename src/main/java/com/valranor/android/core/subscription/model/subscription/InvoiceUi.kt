/*
 * Serializable value holding one invoice's fields, with the LocalDate encoded through
 * LocalDateSerializer.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Both a String total and an Int unFormatTotal are carried side by side.
 */
@Keep
@Serializable
data class InvoiceUi(
    val invoiceId: String,
    val status: String,
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val amount: String,
    val discountDesc: String,
    val total: String,
    val unFormatTotal: Int,
    val subscriptionId: String
)
