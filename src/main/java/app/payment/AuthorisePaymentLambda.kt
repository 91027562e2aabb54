/*
 * Invoking an instance calls authorisePayments on the repository's payment API with its order id,
 * payment id, the fixed platform tag "android" and the request.
 */
package app.payment

import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest

class AuthorisePaymentLambda(
    private val repository: PaymentRepository,
    private val orderId: String,
    private val paymentId: String,
    private val request: AuthorisePaymentRequest
) {
    suspend operator fun invoke() = repository.paymentApi.value.authorisePayments(
        orderId,
        paymentId,
        "android",
        request
    )
}
