/*
 * Sends a bag's Google Pay payment through PaymentRepository.googlePay and returns the JSON reply
 * wrapped in an ApiResult.
 */
package app.payment5

import app.error.ApiResult
import app.network.safeApiCall
import app.payment.PaymentRepository
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import kotlinx.coroutines.Dispatchers

/** Sends a Google Pay payment of a bag to the payment service. */
class GooglePayRepository(private val repository: PaymentRepository) {

    /**
     * The repository call runs on Dispatchers.IO inside safeApiCall, so callers get an ApiResult
     * instead of handling the call's outcome themselves.
     */
    suspend fun makeGooglePayPayment(
        bagId: String,
        isSubscription: Boolean,
        request: GooglePayPaymentRequest,
    ): ApiResult<JsonObject> = safeApiCall(Dispatchers.IO) { repository.googlePay(bagId, isSubscription, request) }
}
