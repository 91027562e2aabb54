/*
 * Authorises payments for the drop-in flow through three backends: a generic authorise call,
 * Google Pay and card payment. Each method reads "resultCode" from the JSON reply. Authorised
 * notifies the success handler and finishes with the full reply text. RedirectShopper first passes
 * the reply to handleRedirect, which enables the toggle and caches redirect details, and then
 * returns the reply's "action" object as a RedirectAction. Any other code ends in errorResult.
 */
package com.valranor.android.shared.payment.data.adyenservice

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import checkout.ResultCode
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.payment.data.model.CachedPaymentData
import device.DeviceInfo
import dropin.DropInService
import dropin.Finished
import dropin.RedirectAction
import app.flag.ToggleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.error.ApiError
import app.error.ApiSuccess
import org.koin.android.ext.android.get
import payment.AuthoriseApi
import app.payment5.GooglePayRepository
import payment.PaymentApi
import app.payment5.PaymentSuccessHandler
import app.payment.PaymentDataRepository
import util.toResultCode

class PaymentDropInService : DropInService() {
    /**
     * Each collaborator is resolved from Koin on first access, so nothing is looked up until a
     * method first touches it.
     */
    private val paymentApi by lazy { get<PaymentApi>() }
    private val googlePayApi by lazy { get<GooglePayRepository>() }
    private val dropInHandler by lazy { get<DropInHandler>() }
    private val authorisedHandler by lazy { get<PaymentSuccessHandler>() }
    private val resultHandler by lazy { get<ResultHandler>() }
    private val authoriseApi by lazy { get<AuthoriseApi>() }
    private val errorHandler by lazy { get<ErrorHandler>() }
    private val cachedPaymentStore by lazy { get<PaymentDataRepository>() }
    val analytics by lazy { get<CompositeAnalyticsListener>() }

    private val threeDsFlow by lazy { get<ToggleState>() }
    private val logger by lazy { get<DeviceInfo>() }

    /**
     * An ApiError finishes with the error's own text instead of the fixed errorResult text.
     */
    suspend fun authorise(
        bagId: String,
        body: AuthorisePaymentRequest,
        basicAuth: Boolean
    ) = when (val authorisation = authoriseApi.repository.authorise(bagId, basicAuth, body)) {
        is ApiError -> Finished(authorisation.error.toString())
        is ApiSuccess -> {
            val response = authorisation.data
            // The result code string is mapped through toResultCode. Only Authorised and
            // RedirectShopper have their own branches.
            when (response["resultCode"].asString.toResultCode()) {
                ResultCode.Authorised -> {
                    authorisedHandler.handle()

                    Finished(response.toString())
                }

                ResultCode.RedirectShopper -> {
                    // A "redirectId" that is absent or JSON null reaches handleRedirect as a
                    // Kotlin null.
                    handleRedirect(response, response["redirectId"]?.takeUnless { it.isJsonNull }?.asString)

                    // handleRedirect has already finished here, so the cache is written before
                    // drop-in receives the redirect action.
                    val action = response["action"].asJsonObject.toString()

                    RedirectAction(action)
                }

                else -> errorResult()
            }
        }
    }

    /**
     * Unlike the other two paths, an ApiError here yields the fixed errorResult text rather than
     * the error's description.
     */
    suspend fun authoriseGooglePay(
        bagId: String,
        budgetId: Boolean,
        body: GooglePayPaymentRequest
    ) = when (val authorisation = googlePayApi.repository.authoriseGooglePay(bagId, budgetId, body)) {
        is ApiError -> errorResult()
        is ApiSuccess -> {
            val response = authorisation.data
            when (response["resultCode"].asString.toResultCode()) {
                ResultCode.Authorised -> {
                    authorisedHandler.handle()

                    Finished(response.toString())
                }

                ResultCode.RedirectShopper -> {
                    handleRedirect(response, response["redirectId"]?.takeUnless { it.isJsonNull }?.asString)

                    val action = response["action"].asJsonObject.toString()

                    RedirectAction(action)
                }

                else -> errorResult()
            }
        }
    }

    /**
     * Runs the same result handling as authorise, but moves the network call onto the IO
     * dispatcher and records a screen view first.
     */
    suspend fun authoriseCardPayment(
        bagId: String,
        body: PaymentRequest,
        basicAuth: Boolean
    ) = run {
        val request = body.copy(paymentConfig = body.paymentConfig.copy(locale = body.paymentConfig.locale))
        // The screen view is tracked before the request, so it is logged even when authorisation
        // fails.
        analytics.track(ScreenViewEvent(mapOf("add credit card" to "subscription")))
        val repository = paymentApi.repository
        // The card payment call runs on the IO dispatcher
        when (val authorisation = withContext(Dispatchers.IO) { repository.authoriseCardPayment(basicAuth, bagId, request) }) {
            is ApiError -> Finished(authorisation.error.toString())
            is ApiSuccess -> {
                val response = authorisation.data
                when (response["resultCode"].asString.toResultCode()) {
                    ResultCode.Authorised -> {
                        authorisedHandler.handle()

                        Finished(response.toString())
                    }

                    ResultCode.RedirectShopper -> {
                        handleRedirect(response, response["redirectId"]?.takeUnless { it.isJsonNull }?.asString)

                        val action = response["action"].asJsonObject.toString()

                        RedirectAction(action)
                    }

                    else -> errorResult()
                }
            }
        }
    }

    /**
     * Shared fallback result, used for unhandled result codes and for Google Pay API errors.
     */
    fun errorResult(): Finished = Finished("Error")

    suspend fun handleRedirect(response: JsonObject, redirectId: String?) {
        // The toggle is enabled on every redirect, including those whose redirect ID is missing.
        threeDsFlow.enabled = true
        // A null or empty ID is only logged, and caching still continues with that value.
        if (redirectId.isNullOrEmpty()) {
            logger.log("Null redirect ID on 3DS payment $response")
        }
        val redirectKeys = response.keySet()

        val storedPaymentData: AdditionalPaymentConfig?
        val requestType: String?
        if (redirectKeys.contains("paymentId")) {
            // The version stays null when the reply has no "paymentVersion" key.
            val paymentVersion = if (redirectKeys.contains("paymentVersion")) response["paymentVersion"].asInt else null
            storedPaymentData = AdditionalPaymentConfig(paymentId = response["paymentId"].asString, version = paymentVersion)
            requestType = null
        } else {
            requestType = "authoriseSubscription"
            storedPaymentData = null
        }

        val action = if (redirectKeys.contains("action")) response["action"].asJsonObject else null
        // The encoded value is null unless an action exists and carries "paymentData".
        val encodedAuthResult = action?.takeIf { it.has("paymentData") }?.get("paymentData")?.asString

        val cacheData = CachedPaymentData(redirectId, storedPaymentData, encodedAuthResult, requestType)

        cachedPaymentStore.storePaymentData(cacheData)
    }
}
