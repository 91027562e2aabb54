/*
 * Holds a payment result: required string fields plus an untyped Gson JsonObject whose keys
 * callers must read themselves.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
data class PaymentAdditionalDetailsResponse(
    val additionalData: JsonObject,
    val pspReference: String,
    val resultCode: String,
    val orderId: String
)
