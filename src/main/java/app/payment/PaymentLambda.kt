package app.payment

import com.google.gson.r_2
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest

class PaymentLambda(
    private val repository: PaymentRepository,
    private val csPayment: Boolean,
    private val bagId: String,
    private val request: PaymentRequest,
) {
    /**
     * There is no withContext here, so both the header read and the network call run on the
     * invoking dispatcher.
     */
    suspend operator fun invoke(): r_2 {
        val sessionId = repository.authRepository().authorizationHeader()
        // This uses the same routing rule as the repository: CSPaymentApi only when csPayment is
        // true and the flag is on.
        return if (repository.isCtRemovalEnabled(csPayment)) {
            repository.csPaymentApi.value.sendPayments(
                sessionId = sessionId,
                bagId = bagId,
                source = "android",
                request = request,
            )
        } else {
            repository.paymentApi.value.sendPayments(
                sessionId = sessionId,
                bagId = bagId,
                source = "android",
                request = request,
            )
        }
    }
}
