/*
 * Fetches a single subscription by id through the repository's api.
 */
package app.subscription7

internal class SubscriptionRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String
)
{
    suspend operator fun invoke() = repository.api.getSubscription(subscriptionId)
}
