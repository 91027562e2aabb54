/*
 * Payment setup for a bag that kotlinx can serialize; paymentFrom is the only field that can be
 * reassigned, and couponId and items may be null.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PaymentConfig(
    val bagId: String,
    val locale: String,
    val isSubscription: Boolean,
    var paymentFrom: String? = null,
    val couponId: String? = null,
    val items: PaymentSubItems? = null
)
