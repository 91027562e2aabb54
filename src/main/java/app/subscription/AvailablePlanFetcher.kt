/*
 * Turns the repository's available-plan response into one of three AvailablePlanResult outcomes:
 * error, found or not found.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class AvailablePlanFetcher(
    private val repository: SubscriptionRepository,
) {
    suspend fun fetchAvailablePlan(
        subscriptionId: String,
        planId: String,
    ): AvailablePlanResult {
        return when (
            val result = repository.fetchAvailablePlan(
                subscriptionId = subscriptionId,
                planId = planId,
            )
        ) {
            is ApiError -> AvailablePlanError(
                code = result.code,
                message = result.message,
            )

            is ApiSuccess -> result.data?.let {
                // A successful call with null data yields PlanNotFound, not an error; only
                // non-null data is wrapped in PlanFound.
                PlanFound(availablePlan = it)
            } ?: PlanNotFound
        }
    }
}
