/*
 * Declares suspending Retrofit POST calls for the v2 payment flow: fetching methods for an amount,
 * sending a payment, submitting a wallet payment and forwarding redirect details. Every call sends
 * the Authorization token and the bag ID header, and all but the redirect call also send a payment
 * channel. Three calls return a raw Gson JsonObject that callers must read themselves, while the
 * redirect call maps to a typed response. Because they return the body directly, a non-2xx reply
 * surfaces as a thrown exception.
 */
package com.valranor.android.shared.api.domain.payment.data.network.retrofit

import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.common.data.model.Amount
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit interface for the v2 payment endpoints.
 */
interface CSPaymentApi {

    @POST("v2/payments/authenticated/methods")
    suspend fun getPaymentMethods(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("payment-channel") channel: String,
        @Body amount: Amount
    ): JsonObject

    @POST("v2/payments/authenticated/send-payment")
    suspend fun sendPayments(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("payment-channel") channel: String,
        @Body body: PaymentRequest
    ): JsonObject

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the other calls here.
     */
    @POST("/v2/payments/authenticated/on-submit")
    suspend fun makeGooglePayPayment(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("wallet-type") walletType: String,
        @Header("payment-channel") channel: String,
        @Body body: GooglePayPaymentRequest
    ): JsonObject

    @POST("v2/payments/handle-shopper-redirect")
    suspend fun sendAdditionalDetails(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Body additionalDetails: PaymentAdditionalDetails
    ): PaymentAdditionalDetailsResponse
}
