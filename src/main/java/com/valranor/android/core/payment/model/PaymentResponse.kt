/*
 * Read-only result holding a result code, order identifiers, a nullable paymentId and an integer
 * paymentVersion.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class PaymentResponse(
    val resultCode: String,
    val orderId: String,
    val orderNumber: String,
    val orderType: String,
    val paymentId: String?,
    val paymentVersion: Int
)
