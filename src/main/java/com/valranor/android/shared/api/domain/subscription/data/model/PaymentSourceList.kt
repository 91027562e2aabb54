/*
 * Wraps a list of PaymentSource entries in a single kept object.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class PaymentSourceList(
    val paymentSources: List<PaymentSource>,
)
