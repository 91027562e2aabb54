/*
 * Wraps Google Pay payment data together with a redirect URL.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

@Keep
data class GooglePayPaymentRequest(
    val paymentData: PaymentData,
    val redirectUrl: String
)
