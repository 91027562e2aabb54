/*
 * Maps the repository's fetchMarketConfiguration result for a subscription ID to a RequestResult.
 * ApiError becomes ErrorResult with its code and message, and ApiSuccess becomes
 * RemovePauseSuccess with the data.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class RemovePauseMapper2(
    private val repository: SubscriptionRepository,
) {
    suspend fun removePause(subscriptionId: String): RequestResult {
        return when (val apiResult = repository.fetchMarketConfiguration(subscriptionId)) {
            is ApiError -> ErrorResult(apiResult.code, apiResult.message)
            is ApiSuccess -> RemovePauseSuccess(apiResult.data)
        }
    }
}
