/*
 * Carries a follow-up payment request: details and redirectId are required, and everything else
 * has a default.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

/**
 * Kept so its field names stay intact; locale defaults to "en-GB" and the optional strings default
 * to null.
 */
@Keep
data class PaymentAdditionalDetails(
    val details: Details,
    var locale: String = "en-GB",
    var redirectId: String,
    var paymentConfig: AdditionalPaymentConfig = AdditionalPaymentConfig(),
    var paymentData: String? = null,
    var paymentRequestData: PaymentRequestData = PaymentRequestData(),
    var paymentType: String? = null
)
