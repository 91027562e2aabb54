/*
 * Holds a payment result: code, order number and type, and version; the order ID and payment ID
 * may be null.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

@Keep
data class PaymentResponse(
    val resultCode: String,
    val orderId: String?,
    val orderNumber: String,
    val orderType: String,
    val paymentId: String?,
    val paymentVersion: Int
)
