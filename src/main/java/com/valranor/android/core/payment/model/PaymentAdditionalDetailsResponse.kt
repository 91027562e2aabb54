package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.k_2

/**
 * Kept so field names stay intact; additionalData holds an untyped k_2 value.
 */
@Keep
data class PaymentAdditionalDetailsResponse(
    val additionalData: k_2,
    val pspReference: String,
    val resultCode: String,
    val orderId: String
)
