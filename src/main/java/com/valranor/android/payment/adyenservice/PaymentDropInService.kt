/*
 * Runs the payment steps of an Adyen drop-in checkout against the app's own payment API.
 * makePaymentsCall reads the saved payment config and picks a request for the chosen method:
 * Google Pay, a reactivation authorise, or a credit card. It sends the request through the
 * repository and maps the response's resultCode to a Finished or Action result. When an action
 * comes back, applyResponseDetails keeps redirectId, payment config or type, and paymentData in
 * fields. makeDetailsCall later adds these to the additional-details request and then resets them.
 * makePaymentsCall also resets the same fields before it starts.
 */
package com.valranor.android.payment.adyenservice

import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import analytics.event.AddPaymentInfoEvent
import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent
import app.error.ApiError
import app.error.ApiSuccess
import app.network.safeApiCall
import app.payment.PaymentLambda
import app.payment.PaymentRepository
import app.payment.PaymentResultCode
import android.webkit.WebSettings
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.payment.data.model.BrowserInfo
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfigRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentData
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequestData
import com.adyen.checkout.dropin.service.DropInService as BaseDropInService
import com.adyen.checkout.dropin.service.DropInServiceResult as ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.get
import com.adyen.checkout.redirect.RedirectComponent as RedirectUtil
import app.payment5.ConfigRepository as PaymentConfigRepository

class PaymentDropInService : BaseDropInService() {

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    /**
     * Set by applyResponseDetails only when the payment response has a paymentId. makeDetailsCall
     * fills in bagId and locale and sends it as the details paymentConfig. It is reset at the
     * start of makePaymentsCall and at the end of makeDetailsCall.
     */
    private var additionalConfig: AdditionalPaymentConfig? = null
    /**
     * Each repository is resolved through Koin on first use. SYNCHRONIZED makes concurrent first
     * accesses share one resolved instance.
     */
    private val paymentRepository: PaymentRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { this.get() }
    private val paymentConfigRepository: PaymentConfigRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val analyticsTracker: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    /**
     * Set to "authoriseSubscription" when a redirect response has no paymentId; otherwise it stays
     * null after the reset.
     */
    private var paymentType: String? = null
    /**
     * Copied from the returned action's paymentData and sent in place of whatever paymentData the
     * drop-in supplies in makeDetailsCall.
     */
    private var paymentData: String? = null
    private var redirectId: String? = null

    /**
     * Used for the reactivation flow. An API error becomes a Finished result carrying the error's
     * text; any resultCode other than Authorised or RedirectShopper gives the generic error.
     */
    private suspend fun makeAuthorisePayment(bagId: String, request: AuthorisePaymentRequest, isSubscription: Boolean): ServiceResult {
        return when (val result = safeApiCall(Dispatchers.IO) { paymentRepository.authorisePayment(bagId, isSubscription, request) }) {
            is ApiError -> errorResult(result.toString())
            is ApiSuccess -> {
                val json = result.data as JsonObject
                // Authorised finishes the payment, RedirectShopper hands an action back to the drop-in.
                when (PaymentResultCode.from(json.get("resultCode").asString)) {
                    PaymentResultCode.Authorised -> {
                        paymentConfigRepository.clearConfig()
                        // The Finished payload is the whole response JSON as a string.
                        ServiceResult.Finished(json.toString())
                    }
                    PaymentResultCode.RedirectShopper -> {
                        // Left null when the key is absent or holds JSON null, so makeDetailsCall
                        // then leaves the request's redirectId untouched.
                        redirectId = json.get("redirectId")?.takeUnless { it.isJsonNull }?.asString
                        // The details must be stored before the Action is returned, because the
                        // drop-in calls makeDetailsCall with the action's outcome and that call
                        // reads them.
                        applyResponseDetails(json)
                        // Only the action object, not the whole response, is handed to the
                        // drop-in.
                        val jsonString = json.get("action").asJsonObject.toString()
                        ServiceResult.Action(jsonString)
                    }
                    else -> errorResult()
                }
            }
        }
    }

    /**
     * Unlike the other two payment paths, an API error here yields the plain "Error" message, not
     * the error's text.
     */
    private suspend fun makeGooglePayPayment(
        bagId: String,
        isSubscription: Boolean,
        request: GooglePayPaymentRequest
    ): ServiceResult {
        return when (val result = safeApiCall(Dispatchers.IO) { paymentRepository.googlePay(bagId, isSubscription, request) }) {
            is ApiError -> errorResult()
            is ApiSuccess -> {
                val json = result.data as JsonObject
                // Authorised finishes the payment, RedirectShopper hands an action back to the drop-in.
                when (PaymentResultCode.from(json.get("resultCode").asString)) {
                    PaymentResultCode.Authorised -> {
                        paymentConfigRepository.clearConfig()
                        ServiceResult.Finished(json.toString())
                    }
                    PaymentResultCode.RedirectShopper -> {
                        redirectId = json.get("redirectId")?.takeUnless { it.isJsonNull }?.asString
                        applyResponseDetails(json)
                        val jsonString = json.get("action").asJsonObject.toString()
                        ServiceResult.Action(jsonString)
                    }
                    else -> errorResult()
                }
            }
        }
    }

    private suspend fun makeCreditCardPayment(
        bagId: String,
        request: PaymentRequest,
        isSubscription: Boolean
    ): ServiceResult {
        var request = request
        request = request.copy(paymentConfig = request.paymentConfig.copy(locale = request.paymentConfig.locale))
        // The screen view is tracked before the request is sent, so it is logged even if the call
        // fails.
        analyticsTracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams("add credit card", "subscription")))
        // The request goes through a PaymentLambda instance, whose invoke runs inside safeApiCall
        // on the IO dispatcher.
        return when (val result = safeApiCall(Dispatchers.IO) { PaymentLambda(paymentRepository, isSubscription, bagId, request)() }) {
            is ApiError -> {
                ServiceResult.Finished(result.toString())
            }
            is ApiSuccess -> {
                val json = result.data as JsonObject
                // Authorised finishes the payment, RedirectShopper hands an action back to the drop-in.
                when (PaymentResultCode.from(json.get("resultCode").asString)) {
                    PaymentResultCode.Authorised -> {
                        paymentConfigRepository.clearConfig()
                        ServiceResult.Finished(json.toString())
                    }
                    PaymentResultCode.RedirectShopper -> {
                        redirectId = json.get("redirectId")?.takeUnless { it.isJsonNull }?.asString
                        applyResponseDetails(json)
                        val jsonString = json.get("action").asJsonObject.toString()
                        ServiceResult.Action(jsonString)
                    }
                    else -> errorResult()
                }
            }
        }
    }

    /**
     * The drop-in expects a synchronous result, so the work runs in runBlocking on the service's
     * coroutine context and the outcome is handed out through localResult.
     */
    override fun makeDetailsCall(actionComponentJson: JSONObject): ServiceResult {
        // This default is returned whenever the block exits early, for example when no config is
        // saved.
        var localResult: ServiceResult = errorResult()
        runBlocking(coroutineContext) f@{
            val config = paymentConfigRepository.getPaymentConfig()
            if (config == null) {
                localResult = errorResult()
                return@f
            }

            // The drop-in's paymentData is dropped; the value kept from the payment response is
            // set below instead.
            actionComponentJson.remove("paymentData")
            // The org.json object is re-parsed as Gson JSON so Gson can map it onto
            // PaymentAdditionalDetails.
            val paymentAdditionalDetails = JsonParser.parseString(actionComponentJson.toString())
            val detailsRequest = Gson().fromJson(paymentAdditionalDetails, PaymentAdditionalDetails::class.java)
            // Short country codes become language tags; for example "GB" gives "en-GB", while any
            // other value such as "en-DE" passes through unchanged.
            detailsRequest.locale = when (config.locale) {
                "GB" -> "en-GB"
                "US" -> "en-US"
                "FR" -> "fr-FR"
                else -> config.locale
            }
            redirectId?.let { detailsRequest.redirectId = it }
            // The stored config object is changed in place, so the bagId and locale go out with it
            // as the request's paymentConfig.
            additionalConfig?.let {
                it.bagId = config.bagId
                it.locale = detailsRequest.locale
            }
            paymentType?.let { detailsRequest.paymentType = it }
            // When the response had no paymentId, a config carrying only the locale is sent.
            detailsRequest.paymentConfig = additionalConfig ?: AdditionalPaymentConfig(locale = detailsRequest.locale)
            detailsRequest.paymentData = paymentData
            // The details parsed from the drop-in JSON are paired with the stored paymentData.
            detailsRequest.paymentRequestData = PaymentRequestData(
                detailsRequest.details,
                paymentData
            )

            when (val apiResult = safeApiCall(Dispatchers.IO) {
                paymentRepository.sendAdditionalDetails(config.bagId, config.isSubscription, detailsRequest)
            }) {
                is ApiError -> localResult = errorResult()
                is ApiSuccess -> {
                    // The Finished payload keeps only two fields, and missing values become JSON
                    // null; for example {"resultCode":"Authorised","orderId":null}.
                    val response = apiResult.data as PaymentAdditionalDetailsResponse
                    val hashMap = JsonObject()
                    hashMap.add("resultCode", response.resultCode?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    hashMap.add("orderId", response.orderId?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    localResult = ServiceResult.Finished(hashMap.toString())
                    paymentConfigRepository.clearConfig()
                }
            }

        }

        // These resets run on success, on API error and on missing config alike, so no redirect
        // state carries over to the next payment.
        redirectId = null
        additionalConfig = null
        paymentType = null
        paymentData = null
        return localResult
    }

    /**
     * Every failure is reported as a Finished result whose payload is this message, not as a
     * separate error result.
     */
    private fun errorResult(message: String = "Error"): ServiceResult.Finished {
        return ServiceResult.Finished(message)
    }

    /**
     * Blocks the calling thread in the same way as makeDetailsCall and returns the result of
     * whichever payment helper ran.
     */
    override fun makePaymentsCall(paymentComponentJson: JSONObject): ServiceResult {
        var localResult: ServiceResult = errorResult()
        runBlocking(coroutineContext) f@{
            // State from any earlier, unfinished flow is cleared before a new payment begins.
            redirectId = null
            additionalConfig = null
            paymentType = null
            paymentData = null

            val config = paymentConfigRepository.getPaymentConfig()
                ?: return@f run {
                    localResult = errorResult()
                }

            val appliedCouponId = config.couponId

            // Adyen's serializer turns the component JSON into PaymentComponentData, which Gson
            // then writes back out as the payment method object.
            val paymentComponentData = PaymentComponentData.SERIALIZER.deserialize(paymentComponentJson)
            // The WebView's default user agent is wrapped in BrowserInfo and added to the payment
            // method under "browserInfo".
            val ua = WebSettings.getDefaultUserAgent(this@PaymentDropInService)
            val browserInfo = Gson().toJsonTree(BrowserInfo(ua))
            val paymentMethod = JsonParser.parseString(Gson().toJson(paymentComponentData)).asJsonObject
            paymentMethod.add("browserInfo", browserInfo)
            val locale = when (config.locale) {
                "GB" -> "en-GB"
                "US" -> "en-US"
                "FR" -> "fr-FR"
                else -> config.locale
            }
            // Without a payment method type the block ends with the default error result, and no
            // select-content event is tracked.
            val paymentMethodType = paymentComponentData.paymentMethod?.type ?: return@f
            val paymentLabel: String
            // Only "paywithgoogle" and "googlepay" take the Google Pay path; every other type is
            // sent as a card payment.
            when (paymentMethodType) {
                "paywithgoogle", "googlepay" -> {
                    analyticsTracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams("confirm google pay", "subscription")))
                    val payData = PaymentData(PaymentConfig(config.bagId, locale, config.isSubscription), paymentMethod)
                    val googlePayRequestData = GooglePayPaymentRequest(payData, RedirectUtil.getReturnUrl(applicationContext))
                    paymentLabel = "Google Pay"
                    localResult = makeGooglePayPayment(config.bagId, config.isSubscription, googlePayRequestData)
                }
                else -> {
                    paymentLabel = "Credit Card"
                    // The reactivation path is taken only when paymentFrom is exactly
                    // "reactivate", with case checked.
                    if (config.paymentFrom != null && config.paymentFrom.equals("reactivate", ignoreCase = false)) {
                        analyticsTracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams("confirm reactivation payment", "subscription")))
                        val authorisePaymentRequest = AuthorisePaymentRequest(
                            paymentComponentData.isStorePaymentMethodEnable,
                            locale,
                            paymentMethod,
                            RedirectUtil.getReturnUrl(applicationContext)
                        )
                        localResult = makeAuthorisePayment(config.bagId, authorisePaymentRequest, config.isSubscription)
                        // The amount value is in minor units and is divided by 100; for example
                        // 1999 gives 19.99. A missing amount gives 0.0 with currency "NA".
                        val price = paymentComponentData.amount?.value?.div(100.0) ?: 0.0
                        val currency = paymentComponentData.amount?.currency ?: "NA"
                        // This is tracked after the payment call returns, whatever its result, and
                        // a missing coupon is sent as an empty string.
                        analyticsTracker.track(AddPaymentInfoEvent(
                            AnalyticsEvents.params(AnalyticsEvents.CURRENCY to currency, AnalyticsEvents.VALUE to price, "payment_type" to paymentLabel, "coupon" to (appliedCouponId ?: ""), "flow" to "reactivation"),
                            config.items?.let { AnalyticsEvents.params("item_id" to it.itemId, "item_name" to it.itemName, "price" to it.price, "quantity" to it.quantity) }))
                    } else {
                        // Used for any card payment that is not a reactivation; its analytics
                        // below are tagged with the "signup" flow.
                        val paymentRequest = PaymentRequest(
                            paymentComponentData.isStorePaymentMethodEnable,
                            PaymentConfigRequest(config.bagId, locale),
                            paymentMethod,
                            RedirectUtil.getReturnUrl(applicationContext)
                        )
                        localResult = makeCreditCardPayment(config.bagId, paymentRequest, config.isSubscription)
                        val price = paymentComponentData.amount?.value?.div(100.0) ?: 0.0
                        val currency = paymentComponentData.amount?.currency ?: "NA"
                        analyticsTracker.track(AddPaymentInfoEvent(
                            AnalyticsEvents.params(AnalyticsEvents.CURRENCY to currency, AnalyticsEvents.VALUE to price, "payment_type" to paymentLabel, "coupon" to (appliedCouponId ?: ""), "flow" to "signup"),
                            config.items?.let { AnalyticsEvents.params("item_id" to it.itemId, "item_name" to it.itemName, "price" to it.price, "quantity" to it.quantity) }))
                    }
                }
            }
            // Tracked on every path that gets past the payment method type check.
            analyticsTracker.track(SelectContentEvent(AnalyticsEvents.selectContentParams("link", paymentLabel, "select payment method")))
        }

        return localResult
    }

    /**
     * With a paymentId, a new AdditionalPaymentConfig is built, and paymentVersion is null when
     * absent; paymentType is left as it was. Without a paymentId, only paymentType is set, and
     * additionalConfig keeps its earlier value.
     */
    private fun applyResponseDetails(json: JsonObject) {
        if (json.has("paymentId")) {
            additionalConfig = AdditionalPaymentConfig(
                paymentId = json.get("paymentId").asString,
                paymentVersion = if (json.has("paymentVersion")) json.get("paymentVersion").asInt else null
            )
        } else {
            paymentType = "authoriseSubscription"
        }
        val action = if (json.has("action")) json.get("action").asJsonObject else null
        // Gives null when there is no action or the action has no paymentData.
        paymentData = if (action?.has("paymentData") == true) {
            action.get("paymentData").asString
        } else {
            null
        }
    }
}
