/*
 * Authorisation request pairing Gson JSON payment data with a locale, a redirect URL and a
 * store-details flag.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class AuthorisePaymentRequest(
    val enableStoreDetails: Boolean,
    val locale: String,
    val paymentData: JsonObject,
    val redirectUrl: String
)
