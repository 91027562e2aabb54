/*
 * Makes a Google Pay payment for an order, sending the idempotency key, the fixed "google-pay" and
 * "android" tags, and the request. useCsApi, fixed at construction, chooses csPaymentApi over
 * paymentApi; both calls take identical arguments.
 */
package app.payment

import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest

class GooglePayPaymentLambda(
    private val useCsApi: Boolean,
    private val repository: PaymentRepository,
    private val orderId: String,
    private val idempotencyKey: String,
    private val request: GooglePayPaymentRequest
) {
    suspend operator fun invoke() = if (useCsApi)
        repository.csPaymentApi.value.makeGooglePayPayment(
            orderId,
            idempotencyKey,
            "google-pay",
            "android", request
        )
    else
        repository.paymentApi.value.makeGooglePayPayment(
            orderId,
            idempotencyKey,
            "google-pay",
            "android", request
        )
}
