package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.k_2

/**
 * Kept so names survive; pairs a PaymentConfig with an untyped k_2 payload.
 */
@Keep
data class PaymentData(
    val paymentConfig: PaymentConfig,
    val data: k_2
)
