/*
 * Mutable payment settings; locale defaults to "en-GB" and the three identifiers start null.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class AdditionalPaymentConfig(
    var bagId: String? = null,
    var locale: String = "en-GB",
    var paymentId: String? = null,
    var paymentVersion: Int? = null
)
