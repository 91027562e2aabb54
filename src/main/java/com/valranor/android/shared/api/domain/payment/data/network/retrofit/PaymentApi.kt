/*
 * Declares suspending Retrofit POST calls for the v1 payment flow, matching the v2 set and adding
 * an authorise call and a zero-payment call. Each call sends the Authorization token and the bag
 * ID header, and the redirect and zero-payment calls leave out the payment channel. Four calls
 * return raw Gson JsonObject bodies for callers to parse, while the other two map to typed
 * responses.
 */
package com.valranor.android.shared.api.domain.payment.data.network.retrofit

import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.common.data.model.Amount
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit interface for the v1 payment endpoints.
 */
interface PaymentApi {

    /**
     * The leading slash, also used by the on-submit call, makes Retrofit resolve the path from the
     * host root rather than under the base URL's path like the relative endpoints.
     */
    @POST("/v1/payments/authenticated/authorise")
    suspend fun authorisePayments(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("payment-channel") channel: String,
        @Body body: AuthorisePaymentRequest
    ): JsonObject

    @POST("v1/payments/authenticated/methods")
    suspend fun getPaymentMethods(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("payment-channel") channel: String,
        @Body amount: Amount
    ): JsonObject

    @POST("/v1/payments/authenticated/on-submit")
    suspend fun makeGooglePayPayment(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("wallet-type") walletType: String,
        @Header("payment-channel") channel: String,
        @Body body: GooglePayPaymentRequest
    ): JsonObject

    @POST("v1/payments/authenticated/send-payment")
    suspend fun sendPayments(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Header("payment-channel") channel: String,
        @Body body: PaymentRequest
    ): JsonObject

    /**
     * This call sits under the bag path rather than the payments path. It takes a bag update body
     * instead of a payment request and returns a typed PaymentResponse.
     */
    @POST("v1/bag/authenticated/zero-payments")
    suspend fun zeroPayment(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Body body: UpdateBagBody
    ): PaymentResponse

    @POST("v1/payments/handle-shopper-redirect")
    suspend fun sendAdditionalDetails(
        @Header("Authorization") token: String,
        @Header("pret-bag-id") bagId: String,
        @Body additionalDetails: PaymentAdditionalDetails
    ): PaymentAdditionalDetailsResponse
}
