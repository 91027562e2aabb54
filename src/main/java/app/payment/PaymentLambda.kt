/*
 * Wraps one bag's payment submission as a callable object that reads the session header, asks the
 * repository which route applies and sends the request through that API.
 */
package app.payment

import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest

class PaymentLambda(
    private val repository: PaymentRepository,
    private val csPayment: Boolean,
    private val bagId: String,
    private val request: PaymentRequest,
) {
    /**
     * Unlike the repository's calls, this is not wrapped in withContext(Dispatchers.IO), so it
     * runs on the caller's dispatcher.
     */
    suspend operator fun invoke(): JsonObject {
        val sessionId = repository.authRepository().getAuthorizationHeader().orEmpty()
        return if (repository.isCtRemovalEnabled(csPayment)) {
            repository.csPaymentApi.value.sendPayments(sessionId, bagId, "android", request)
        } else {
            repository.paymentApi.value.sendPayments(sessionId, bagId, "android", request)
        }
    }
}
