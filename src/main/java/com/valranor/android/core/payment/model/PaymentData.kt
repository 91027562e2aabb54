package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * Kept so names survive; pairs a PaymentConfig with an untyped JsonObject payload.
 */
@Keep
data class PaymentData(
    val paymentConfig: PaymentConfig,
    val data: JsonObject
)
