/*
 * Fetches the payment methods for a store and an initiated amount. It first reads the
 * authorization header, then uses the repository's isCtRemovalEnabled check for this order to
 * choose between the CS payment API and the regular one.
 */
package app.payment

import com.valranor.android.shared.api.domain.common.data.model.Amount

class GetPaymentMethodsLambda(
    private val repository: PaymentRepository,
    private val isCsOrder: Boolean,
    private val store: String,
    private val orderInitiated: Amount
) {
    /**
     * A null header becomes an empty string through orEmpty, so the request is still sent without
     * one.
     */
    suspend operator fun invoke() = repository.authRepository().getAuthorizationHeader().orEmpty()
        .let { authorization ->
            if (repository.isCtRemovalEnabled(isCsOrder))
                repository.csPaymentApi.value.getPaymentMethods(
                    authorization,
                    store,
                    "android", orderInitiated
                )
            else
                repository.paymentApi.value.getPaymentMethods(
                    authorization,
                    store,
                    "android", orderInitiated
                )
        }
}
