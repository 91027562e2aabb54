/*
 * Fetches one scheduled change of a subscription by its subscription and change ids.
 */
package app.subscription7

internal class ScheduledChangeRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val changeId: String,
)
{
    suspend operator fun invoke() = repository.api.getSubscriptionScheduledChange(subscriptionId,changeId)
}
