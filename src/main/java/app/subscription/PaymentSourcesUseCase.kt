/*
 * Reads the current subscription from the repository and maps the result into a payment sources
 * success or error.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class PaymentSourcesUseCase(
    private val repository: SubscriptionRepository
) {

    suspend fun fetchPaymentSources(): PaymentSourcesResult {

        // Because of type erasure, this cast checks only that the value is a List, not the type of
        // its elements.
        return when (val result = repository.getCurrentSubscription()) {
            is ApiSuccess -> PaymentSourcesSuccess(result.value as List<Any>)
            is ApiError -> PaymentSourcesResult.Error(result.code, result.message)
        }
    }
}
