/*
 * Carries a required string-to-string details map alongside mutable fields; locale defaults to
 * "en-GB", and config and request data default to new instances.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

@Keep
data class PaymentAdditionalDetails(
    val details: Map<String, String>,
    var locale: String = "en-GB",
    var redirectId: String? = null,
    var paymentConfig: AdditionalPaymentConfig = AdditionalPaymentConfig(),
    var paymentData: String? = null,
    var paymentRequestData: PaymentRequestData = PaymentRequestData(),
    var paymentType: String? = null
)
