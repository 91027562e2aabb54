package com.valranor.android.core.subscription.data

import androidx.annotation.Keep

/**
 * Data class representing a list of payment sources.
 */
@Keep
data class PaymentSourceList(
    val paymentSources: List<PaymentSource>
)
