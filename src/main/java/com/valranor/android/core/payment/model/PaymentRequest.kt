/*
 * Holds a payment request's store-details flag, config, raw JSON payment data and redirect URL.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class PaymentRequest(
    val enableStoreDetails: Boolean,
    val paymentConfig: PaymentConfigRequest,
    val paymentData: JsonObject,
    val redirectUrl: String,
)
