/*
 * Sends payment and bag requests tagged with the "android" platform string. Each network method
 * first reads the authorization header from the lazily created AuthRepository, using an empty
 * string when it is null, then makes its API call on Dispatchers.IO. googlePay and
 * sendAdditionalDetails pick their API through isCtRemovalEnabled, while authorisePayment and
 * updateBag call PaymentApi directly. Being Lazy, the APIs, auth and flag store are each built on
 * first use.
 */
package app.payment

import auth.AuthRepository
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.CSPaymentApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Routes payment calls to CSPaymentApi when the caller asks for it and the
// MOBILE_ANDROID_CT_REMOVAL feature flag is on, otherwise to PaymentApi.
class PaymentRepository(
    private val sessionProvider: Lazy<AuthRepository>,
    val paymentApi: Lazy<PaymentApi>,
    val csPaymentApi: Lazy<CSPaymentApi>,
    private val featureFlags: Lazy<FeatureFlagStore>,
) {

    suspend fun authorisePayment(
        paymentId: String,
        csEnabledCustomer: Boolean,
        request: AuthorisePaymentRequest,
    ): JsonObject {
        // The header is read before switching to IO, so only the API call itself runs on the IO
        // dispatcher.
        val sessionId = authRepository().getAuthorizationHeader().orEmpty()
        return withContext(Dispatchers.IO) {
            paymentApi.value.authorisePayments(sessionId, paymentId, "android", request)
        }
    }

    /**
     * Public so PaymentLambda can read the same session header.
     */
    fun authRepository(): AuthRepository = sessionProvider.value

    suspend fun googlePay(
        paymentId: String,
        csEnabledCustomer: Boolean,
        request: GooglePayPaymentRequest,
    ): JsonObject {
        val sessionId = authRepository().getAuthorizationHeader().orEmpty()
        // The flag is checked before withContext, so the store is read on the caller's dispatcher.
        val csEnabled = isCtRemovalEnabled(csEnabledCustomer)
        return withContext(Dispatchers.IO) {
            if (csEnabled) {
                csPaymentApi.value.makeGooglePayPayment(sessionId, paymentId, "google-pay", "android", request)
            } else {
                paymentApi.value.makeGooglePayPayment(sessionId, paymentId, "google-pay", "android", request)
            }
        }
    }

    suspend fun sendAdditionalDetails(
        paymentId: String,
        csEnabledCustomer: Boolean,
        details: PaymentAdditionalDetails,
    ): PaymentAdditionalDetailsResponse {
        val sessionId = authRepository().getAuthorizationHeader().orEmpty()
        val csEnabled = isCtRemovalEnabled(csEnabledCustomer)
        return withContext(Dispatchers.IO) {
            if (csEnabled) {
                csPaymentApi.value.sendAdditionalDetails(sessionId, paymentId, details)
            } else {
                paymentApi.value.sendAdditionalDetails(sessionId, paymentId, details)
            }
        }
    }

    /**
     * Short-circuits, so the flag store is only read when csEnabledCustomer is true; with the flag
     * unset, (true) still yields false because of defaultValue, routing to PaymentApi.
     */
    fun isCtRemovalEnabled(csEnabledCustomer: Boolean): Boolean =
        csEnabledCustomer && featureFlags.value.isFlagEnabled(
            FeatureFlag.MOBILE_ANDROID_CT_REMOVAL,
            defaultValue = false,
        )

    /**
     * Goes to PaymentApi's zeroPayment with no CS check, returning a PaymentResponse rather than
     * raw JSON.
     */
    suspend fun updateBag(bagId: String, updateBody: UpdateBagBody): PaymentResponse {
        val sessionId = authRepository().getAuthorizationHeader().orEmpty()
        return withContext(Dispatchers.IO) {
            paymentApi.value.zeroPayment(sessionId, bagId, updateBody)
        }
    }
}
