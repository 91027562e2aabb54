/*
 * Immutable display model for one invoice, holding formatted text fields alongside raw values: a
 * LocalDate, an unformatted Int total and a status text colour.
 */
package com.valranor.android.features.subscription.presentation.common.model

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import java.time.LocalDate

@Keep
data class InvoiceUi(val invoiceId:String, val status:String, val date: LocalDate,
                     val amount: String, val discountDesc: String, val total: String,
                     val unFormatTotal: Int, val subscriptionId:String, val statusText: String,
                     val statusTextColour: Color
)
