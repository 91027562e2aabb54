/*
 * Runs an Adyen drop-in checkout and sends Google Pay payments, reporting progress through one
 * shared state flow. Each flow sets Loading when it starts, sets Done when the backend returns an
 * error, and only an authorised Google Pay result sets PaymentFinished. startPayment asks the
 * amount calculator for payment methods, builds the card, drop-in and optional Google Pay
 * configuration, and launches the drop-in through dropInLauncher, so that launcher must be
 * assigned first. submitPayment turns a component's data into a backend request and reacts to the
 * returned result code. isGooglePayAvailable asks the device's Wallet client on its own, without
 * touching the state.
 */
package app.dropin

import analytics.AnalyticsEvents
import android.content.Context
import android.webkit.WebSettings
import com.adyen.checkout.card.AddressConfiguration as CardOptions
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.base.AddressVisibility
import app.payment4.Payment
import app.payment4.PaymentFinished
import app.payment.PaymentResultCode
import app.payment4.PaymentStateBase
import app.payment4.PaymentStateDone
import app.payment4.PaymentStateInitial
import app.payment4.PaymentStateLoading
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.googlepay.model.MerchantInfo
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentData
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.payment.data.model.BrowserInfo
import dispatchers.CoroutineDispatchers
import com.adyen.checkout.dropin.DropIn as DropInStarter
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.core.api.Environment as GooglePayEnvironment
import com.adyen.checkout.core.exception.CheckoutException as CheckoutSdkException
import featureflags.FeatureFlagStore
import com.adyen.checkout.googlepay.GooglePayConfiguration
import android.app.Activity as HostActivity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.error.ApiError
import app.error.ApiSuccess
import com.adyen.checkout.redirect.RedirectComponent as ReturnUrlProvider
import com.valranor.android.payment.adyenservice.PaymentDropInService
import payments.CountryCode
import app.payment5.AmountCalculator
import app.payment5.ConfigRepository
import app.payment5.GooglePayRepository
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentSuccessHandler
import app.order.OrderBag
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import googlepay.GooglePayDefaults
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONException
import org.json.JSONObject

/**
 * Every dependency except the feature flag store is Lazy, so its instance is only created when a
 * method first reads its value.
 */
class DropInPaymentHelper(
    private val context: Context,
    private val amountCalculator: Lazy<AmountCalculator>,
    coroutineDispatchers: CoroutineDispatchers,
    private val paymentAccountResolver: Lazy<PaymentAccountResolver>,
    private val configProvider: Lazy<ConfigRepository>,
    private val paymentHandler: Lazy<PaymentSuccessHandler>,
    private val googlePayHelper: Lazy<GooglePayRepository>,
    private val featureFlags: FeatureFlagStore
) {

    /**
     * Holds the payment progress; it starts at PaymentStateInitial, and every public flow except
     * isGooglePayAvailable updates it.
     */
    private val _stateFlow = MutableStateFlow<PaymentStateBase>(PaymentStateInitial)
    /**
     * Exposes the same MutableStateFlow rather than a read-only view, so callers can also write to
     * it.
     */
    val stateFlow = _stateFlow

    /**
     * Must be set before startPayment runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dropInLauncher: ActivityResultLauncher<Intent>

    /**
     * Returns null when the amount call fails, after setting Done; on success the state is left at
     * Loading.
     */
    suspend fun fetchPaymentMethods(payment: Payment, isPriceChangeValid: Boolean): PaymentMethodsApiResponse? {
        _stateFlow.update { PaymentStateLoading }
        return when (
            val apiResponse = amountCalculator.value.calculateAmount(
                bagId = payment.bagId,
                amount = payment.amount,
                currencyCode = payment.currencyCode,
                countryCode = payment.countryCode,
                isPriceChangeValid = isPriceChangeValid,
                basketType = payment.configType
            )
        ) {
            is ApiError -> {
                _stateFlow.update { PaymentStateDone }
                null
            }

            is ApiSuccess -> {
                // The backend payload is Gson data, but the SDK serializer reads org.json, so it
                // is turned into text and parsed again.
                val paymentMethodsApiResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(apiResponse.data.toString()))
                paymentMethodsApiResponse
            }
        }
    }

    suspend fun submitPayment(
        activity: HostActivity,
        uuid: String,
        isPriceChangeValid: Boolean,
        componentData: PaymentComponentData<*>,
        countryCode: CountryCode,
        amount: Amount
    ) {
        // The user agent and the amount are sent in the request body, next to the component's own
        // fields.
        _stateFlow.update { PaymentStateLoading }
        val defaultUserAgent = WebSettings.getDefaultUserAgent(activity)
        val browserInfoToJson = Gson().toJsonTree(BrowserInfo(defaultUserAgent))
        val amountToJson = Gson().toJsonTree(amount)
        // Serialising to a string and parsing it back yields a mutable JsonObject that extra
        // fields can be added to.
        val componentDataToJson = JsonParser.parseString(Gson().toJson(componentData)).asJsonObject
        // The when has no else, so it must cover every CountryCode; for example UK becomes
        // "en-GB".
        val locale = when (countryCode) {
            CountryCode.USA -> "en-US"
            CountryCode.UK -> "en-GB"
            CountryCode.FR -> "fr-FR"
        }
        // JsonObject.add replaces a field of the same name, so these values override any
        // browserInfo or amount already in the component data.
        componentDataToJson.add("browserInfo", browserInfoToJson)
        componentDataToJson.add("amount", amountToJson)
        val config = PaymentConfig(uuid, locale, isPriceChangeValid)
        val paymentData = PaymentData(config, componentDataToJson)
        // The redirect component's return URL for this activity is sent with the request for any
        // redirect the payment needs.
        val returnUrl = ReturnUrlProvider.getReturnUrl(activity)
        val googlePayRequestObject = GooglePayPaymentRequest(paymentData, returnUrl)
        when (val apiResponse = googlePayHelper.value.makeGooglePayPayment(uuid, isPriceChangeValid, googlePayRequestObject)) {
            is ApiError -> _stateFlow.update { PaymentStateDone }
            is ApiSuccess -> {
                val responseJson = apiResponse.data
                // A response without resultCode makes this line throw, leaving the state at
                // Loading.
                val resultCode = responseJson.get("resultCode").asString
                when (PaymentResultCode.from(resultCode)) {
                    // On an authorised result the parsed response goes into the state before the
                    // success handler is notified.
                    PaymentResultCode.Authorised -> {
                        val paymentResponseData = Gson().fromJson(responseJson, TypeToken.get(PaymentResponse::class.java)) as PaymentResponse
                        _stateFlow.update { PaymentFinished(paymentResponseData) }
                        paymentHandler.value.onPaymentSuccess()
                        responseJson.toString()
                    }

                    // A redirect result reads the optional payment id and version, and the
                    // action's paymentData.
                    PaymentResultCode.RedirectShopper -> {
                        responseJson.get("redirectId")?.takeUnless { it.isJsonNull }?.asString
                        val additionalPaymentConfig = if (responseJson.has("paymentId")) {
                            AdditionalPaymentConfig(
                                paymentVersion = if (responseJson.has("paymentVersion")) responseJson.get("paymentVersion").asInt else null,
                                paymentId = responseJson.get("paymentId").asString
                            )
                        } else null
                        val details = if (responseJson.has("action")) responseJson.get("action").asJsonObject else null
                        val paymentData = if (details != null && details.has("paymentData")) {
                            details.get("paymentData").asString
                        } else null

                        // The action is converted from Gson to org.json for the SDK's Action
                        // serializer, and a JSON parse failure is rethrown as a checkout
                        // exception.
                        val jSONObjectAction = try {
                            JSONObject(responseJson.get("action").asJsonObject.toString())
                        } catch (e: JSONException) {
                            throw CheckoutSdkException("Provided action is not a JSON object", null)
                        }
                        val action = Action.SERIALIZER.deserialize(jSONObjectAction)
                    }

                    else -> _stateFlow.update { PaymentStateDone }
                }
            }
        }
    }

    /**
     * Payment methods come from the same amount call as in fetchPaymentMethods; an error sets Done
     * and the drop-in is not started.
     */
    suspend fun startPayment(
        activity: HostActivity,
        payment: Payment,
        clientKey: String,
        isPriceChangeValid: Boolean,
        isGooglePayEnabled: Boolean
    ) {
        _stateFlow.update { PaymentStateLoading }
        // The drop-in and Google Pay configurations share this Amount, built from the payment's
        // currency and minor-unit value.
        val amount =
            Amount().apply {
                currency = payment.currencyCode
                value = payment.amount
            }
        when (
            val apiResponse =
                amountCalculator.value.calculateAmount(
                    bagId = payment.bagId,
                    amount = payment.amount,
                    currencyCode = payment.currencyCode,
                    countryCode = payment.countryCode,
                    isPriceChangeValid = isPriceChangeValid,
                    basketType = payment.configType
                )
        ) {
            is ApiError -> {
                _stateFlow.update { PaymentStateDone }
                null
            }

            is ApiSuccess -> PaymentMethodsApiResponse.SERIALIZER.deserialize(
                JSONObject(apiResponse.data.toString())
            )
        }?.let { paymentMethodsApiResponse ->
            val googlePayEnvironment = GooglePayEnvironment.LIVE
            val merchantInfo = MerchantInfo()
            merchantInfo.setMerchantName("Example Bakery")
            merchantInfo.setMerchantId("YOUR_GOOGLE_PAY_MERCHANT_ID")
            // The stored config locale picks the card and shopper locale: "US" gives Locale.US,
            // "FR" gives Locale.FRANCE, and any other value or a missing config gives Locale.UK.
            val generalConfiguration = configProvider.value.getPaymentConfig()
            val configLocale = when (generalConfiguration?.locale) {
                "US" -> Locale.US
                "FR" -> Locale.FRANCE
                else -> Locale.UK
            }
            // The CVC is hidden when the flag is off: the flag being false gives cvv true, which
            // is passed to setHideCvc.
            val cvv = !featureFlags.isFlagEnabled(FeatureFlag.REQUIRE_CVV_FOR_STORED_CARDS, false)
            // Card entry collects no address, while the address configuration allows only GB, FR
            // and US.
            val cardConfiguration = CardConfiguration.Builder(configLocale, googlePayEnvironment, clientKey)
                .setAddressVisibility(AddressVisibility.NONE)
                .setEnvironment(googlePayEnvironment)
                .setHideCvc(cvv)
                .setAddressConfiguration(CardOptions.FullAddress(null, listOf("GB", "FR", "US")))
                .build()
            // The drop-in posts its payment events to PaymentDropInService, which receives the
            // client key, amount, card settings and locale.
            val dropInConfigurationBuilder = DropInConfiguration.Builder(context, PaymentDropInService::class.java, clientKey)
                .setAmount(amount)
                .addCardConfiguration(cardConfiguration)
                .setEnvironment(googlePayEnvironment)
                .setShopperLocale(configLocale)

            // The resolver is called on every payment, even when Google Pay is disabled.
            val paymentAccount = paymentAccountResolver.value.resolvePaymentAccount(payment, isPriceChangeValid)
            // Google Pay is only offered when enabled and an account was resolved
            if (isGooglePayEnabled && paymentAccount != "") {
                // The Google Pay configuration uses the resolved merchant account and the
                // payment's country code.
                val configuration = GooglePayConfiguration.Builder(context, clientKey)
                    .setCountryCode(payment.countryCode)
                    .setAmount(amount)
                    .setBuilderMerchantInfo(merchantInfo)
                    .setEnvironment(googlePayEnvironment)
                    .setMerchantAccount(paymentAccount)
                    .build()
                // The builder is changed in place, so Google Pay appears only if this runs before
                // build() below.
                dropInConfigurationBuilder.addGooglePayConfiguration(configuration)
            }

            // Stored methods are copied, sorted by type (for example "amex" comes before
            // "scheme"), and written back; a null list stays null.
            val storedPaymentMethods = paymentMethodsApiResponse.storedPaymentMethods?.toMutableList()
            storedPaymentMethods?.sortWith(compareBy<StoredPaymentMethod> { it.type })
            paymentMethodsApiResponse.setStoredPaymentMethods(storedPaymentMethods)
            // Opens the drop-in through the registered launcher, so the result comes back to
            // whoever registered dropInLauncher.
            DropInStarter.startPayment(
                activity,
                dropInLauncher,
                paymentMethodsApiResponse,
                dropInConfigurationBuilder.build()
            )
        }
    }

    /**
     * Whether this device can pay the bag with Google Pay: the device's payments client answers,
     * and it says no where Google Pay is not set up.
     */
    suspend fun isGooglePayAvailable(activity: HostActivity, order: OrderBag): Boolean {
        // The client is always created for the production Wallet environment, whatever environment
        // the drop-in uses.
        val client = Wallet.getPaymentsClient(
            activity,
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
        )
        val request = IsReadyToPayRequest.fromJson(GooglePayDefaults().isReadyToPayJson())
        // Suspends until isReadyToPay completes; a failed task or a result other than true resumes
        // with false, so errors never throw here.
        return suspendCancellableCoroutine { continuation ->
            client.isReadyToPay(request).addOnCompleteListener { task ->
                continuation.resume(task.isSuccessful && task.result == true)
            }
        }
    }
}
