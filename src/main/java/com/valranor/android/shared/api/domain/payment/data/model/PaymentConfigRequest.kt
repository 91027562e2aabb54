/*
 * Pairs a bag id with a locale, both of which are required.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

@Keep
data class PaymentConfigRequest(
    val bagId: String,
    val locale: String
)
