/*
 * Fetches a subscription by id for the market and wraps the repository outcome in a
 * SubscriptionResult.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class SubscriptionFetcher(
    private val repository: SubscriptionRepository,
) {
    suspend fun fetchSubscription(subscriptionId: String): SubscriptionResult {
        // ApiError becomes SubscriptionLoaded with the error code and message; ApiSuccess becomes
        // SubscriptionFound with the data.
        return when (val result = repository.getSubscriptionForMarket(subscriptionId)) {
            is ApiError -> SubscriptionLoaded(
                errorCode = result.code,
                errorMessage = result.message,
            )

            is ApiSuccess -> SubscriptionFound(
                subscription = result.data,
            )
        }
    }
}
