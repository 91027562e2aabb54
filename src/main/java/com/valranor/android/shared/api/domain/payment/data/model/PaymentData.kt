/*
 * Joins a typed PaymentConfig with untyped payment data held in a Gson JsonObject.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep

import com.google.gson.JsonObject

@Keep
data class PaymentData(
    val paymentConfig: PaymentConfig,
    val data: JsonObject,
)
