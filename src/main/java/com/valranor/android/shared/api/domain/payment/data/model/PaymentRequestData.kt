/*
 * Holds optional payment details as string pairs and a payment data string, both null by default.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

@Keep
data class PaymentRequestData(
    var details: Map<String, String>? = null,
    var paymentData: String? = null
)
