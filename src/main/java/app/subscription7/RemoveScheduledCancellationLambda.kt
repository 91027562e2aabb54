/*
 * Invoking calls the api's removeScheduledCancellation with the stored subscription id and market
 * code, returning its result as is.
 */
package app.subscription7

class RemoveScheduledCancellationLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketCode: String
) {
    suspend operator fun invoke() = repository.api.removeScheduledCancellation(
        subscriptionId,
        marketCode
    )
}
