/*
 * Holds a payment request: a store-details flag, config, raw JSON payment data and a redirect URL.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
data class PaymentRequest(
    val enableStoreDetails: Boolean,
    val paymentConfig: PaymentConfigRequest,
    val paymentData: JsonObject,
    val redirectUrl: String
)
