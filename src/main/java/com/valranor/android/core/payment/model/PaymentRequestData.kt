/*
 * Both fields are mutable and default to null, so an empty instance is allowed.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class PaymentRequestData(
    var details: Details? = null,
    var paymentData: String? = null
)
