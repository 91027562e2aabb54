/*
 * Turns the repository's subscription status call into a PauseResult, mapping ApiError to
 * PauseError and ApiSuccess to PauseSuccess2.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class PauseMapper(
    private val repository: SubscriptionRepository,
) {
    suspend fun pauseSubscription(subscriptionId: String): PauseResult {
        return when (val statusResult = repository.getSubscriptionStatus(subscriptionId)) {
            is ApiError -> PauseError(statusResult.code, statusResult.message)
            is ApiSuccess -> {
                val pauseInformation = statusResult.data
                // A success with null data is still reported as a failure, with code 500, so
                // callers never receive a PauseSuccess2 that lacks pause information.
                if (pauseInformation == null) {
                    PauseError(500, "Success but pause information is null")
                } else {
                    PauseSuccess2(pauseInformation)
                }
            }
        }
    }
}
