/*
 * Pairs PaymentData with a redirect URL in one request object.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class GooglePayPaymentRequest(
    val paymentData: PaymentData,
    val redirectUrl: String
)
