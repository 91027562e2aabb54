/*
 * Calls the subscription repository's getPlanConfiguration for a subscription id and turns the
 * ApiResult into a PaymentMethodResult. An ApiError becomes RemovePauseError with the same code
 * and message, and an ApiSuccess value is wrapped in RemovePauseSuccess2.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

/**
 * Mapper for removing pause from a subscription.
 *
 * Maps ApiResult<RemovePauseResponse> to PaymentMethodResult.
 */
class RemovePauseMapper(
    private val subscriptionRepository: SubscriptionRepository,
) {
    suspend fun removePause(subscriptionId: String): PaymentMethodResult {
        return when (val result = subscriptionRepository.getPlanConfiguration(subscriptionId)) {
            is ApiError -> RemovePauseError(result.code, result.message)
            is ApiSuccess -> RemovePauseSuccess2(result.value)
        }
    }
}
