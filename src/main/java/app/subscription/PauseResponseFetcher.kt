/*
 * Sends the request string to the repository's getPlanDetails and maps the result to a
 * PauseResult: PauseFailure carries the error code and message, and PauseSuccess carries the
 * PauseResponse.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class PauseResponseFetcher(val repository: SubscriptionRepository) {
    suspend fun fetchPause(request: String): PauseResult {
        val apiResult = repository.getPlanDetails(request)
        return when (apiResult) {
            is ApiError -> PauseFailure(apiResult.code, apiResult.message)
            is ApiSuccess -> PauseSuccess(apiResult.data as PauseResponse)
        }
    }
}
