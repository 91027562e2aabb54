/*
 * Calls the subscription repository's cancelPlan for a subscription id and maps its ApiResult to a
 * PreCancelResult. An ApiError keeps its code and message in PreCancelError, and an ApiSuccess
 * value is wrapped in PreCancelSuccess.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

/**
 * Fetches pre-cancellation info from the subscription repository.
 */
class PreCancelInfoFetcher(
    private val subscriptionRepository: SubscriptionRepository,
) {
    suspend fun fetchPreCancelInfo(subscriptionId: String): PreCancelResult {
        return when (val result = subscriptionRepository.cancelPlan(subscriptionId)) {
            is ApiError -> PreCancelError(result.code, result.message)
            is ApiSuccess -> PreCancelSuccess(result.value)
        }
    }
}
