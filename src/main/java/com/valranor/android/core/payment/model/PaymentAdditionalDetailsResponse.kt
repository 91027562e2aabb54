package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * Kept so field names stay intact; additionalData holds an untyped JsonObject value.
 */
@Keep
data class PaymentAdditionalDetailsResponse(
    val additionalData: JsonObject,
    val pspReference: String,
    val resultCode: String,
    val orderId: String
)
