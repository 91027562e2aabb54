/*
 * Carries the body of a request to authorise a payment.
 */
package com.valranor.android.shared.api.domain.payment.data.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * paymentData is an untyped Gson JSON tree that is sent on as given.
 */
@Keep
data class AuthorisePaymentRequest(
    val enableStoreDetails: Boolean,
    val locale: String,
    val paymentData: JsonObject,
    val redirectUrl: String
)
