/*
 * Describes the payment setup for one bag, locale and subscription choice.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.valranor.android.core.analytics.SubItems
import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx; paymentFrom is its only mutable field.
 */
@Serializable
@Keep
data class PaymentConfig(
    val bagId: String,
    val locale: String,
    val isSubscription: Boolean,
    var paymentFrom: String? = null,
    val couponId: String? = null,
    val items: SubItems? = null,
)
