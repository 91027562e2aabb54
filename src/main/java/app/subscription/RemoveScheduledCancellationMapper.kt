/*
 * Maps the repository's fetchPlanOverview result for a subscription ID to a
 * RemoveScheduledCancellationResult. On ApiError it copies the code and message; on ApiSuccess it
 * wraps the data in RemoveScheduledCancellationSuccess.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class RemoveScheduledCancellationMapper(
    private val repository: SubscriptionRepository,
) {
    suspend fun removeScheduledCancellation(subscriptionId: String): RemoveScheduledCancellationResult {
        return when (val planOverviewResult = repository.fetchPlanOverview(subscriptionId)) {
            is ApiError -> RemoveScheduledCancellationError(planOverviewResult.code, planOverviewResult.message)
            is ApiSuccess -> RemoveScheduledCancellationSuccess(planOverviewResult.data)
        }
    }
}
