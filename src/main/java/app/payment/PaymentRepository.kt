package app.payment

import auth.AuthRepository
import com.google.gson.r_2
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBody
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.CSPaymentApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.home2.DependencyLazy
import featureflags.FeatureFlagStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Routes payment calls to CSPaymentApi when the caller asks for it and the
// MOBILE_ANDROID_CT_REMOVAL feature flag is on, otherwise to PaymentApi.
class PaymentRepository(
    private val sessionProvider: DependencyLazy<AuthRepository>,
    val paymentApi: DependencyLazy<PaymentApi>,
    val csPaymentApi: DependencyLazy<CSPaymentApi>,
    private val featureFlags: DependencyLazy<FeatureFlagStore>,
) {

    suspend fun authorisePayment(
        paymentId: String,
        csEnabledCustomer: Boolean,
        request: AuthorisePaymentRequest,
    ): r_2 {
        // The session header is read on the caller's context before the IO switch. Every API call
        // here sends this value as sessionId.
        val sessionId = authRepository().authorizationHeader()
        return withContext(Dispatchers.IO) {
            paymentApi.value.authorisePayment(
                sessionId = sessionId,
                paymentId = paymentId,
                request = request,
            )
        }
    }

    /**
     * Each call reads sessionProvider.value again instead of keeping a field, so the current
     * AuthRepository is resolved at call time.
     */
    fun authRepository(): AuthRepository = sessionProvider.value

    suspend fun googlePay(
        paymentId: String,
        csEnabledCustomer: Boolean,
        request: GooglePayPaymentRequest,
    ): r_2 {
        val sessionId = authRepository().authorizationHeader()
        // The route is chosen before switching to IO, so the flag lookup runs on the caller's
        // dispatcher. Only the network call moves to IO.
        val csEnabled = isCtRemovalEnabled(csEnabledCustomer)
        return withContext(Dispatchers.IO) {
            if (csEnabled) {
                csPaymentApi.value.googlePayPayment(sessionId, request)
            } else {
                paymentApi.value.googlePayPayment(sessionId, paymentId, request)
            }
        }
    }

    suspend fun sendAdditionalDetails(
        paymentId: String,
        csEnabledCustomer: Boolean,
        details: PaymentAdditionalDetails,
    ): PaymentAdditionalDetailsResponse {
        // As in googlePay, the route is fixed once up front. A flag change mid-request does not
        // switch APIs.
        val sessionId = authRepository().authorizationHeader()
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
     * The flag store is consulted only when csEnabledCustomer is true, because && short-circuits.
     * A missing flag counts as off, so the default route is PaymentApi.
     */
    fun isCtRemovalEnabled(csEnabledCustomer: Boolean): Boolean =
        csEnabledCustomer && featureFlags.value.isFlagEnabled(
            FeatureFlag.MOBILE_ANDROID_CT_REMOVAL,
            default = false,
        )

    /**
     * Bag updates always go through PaymentApi.zeroPayment, whatever the feature flag says.
     */
    suspend fun updateBag(bagId: String, updateBody: UpdateBagBody): r_2 {
        val sessionId = authRepository().authorizationHeader()
        return withContext(Dispatchers.IO) {
            paymentApi.value.zeroPayment(sessionId, bagId, updateBody)
        }
    }
}
