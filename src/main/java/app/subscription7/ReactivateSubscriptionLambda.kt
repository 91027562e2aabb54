/*
 * Invoking calls the api's reactivateSubscription with the stored subscription id and market code,
 * returning its result directly.
 */
package app.subscription7

class ReactivateSubscriptionLambda(
    private val repository: SubscriptionRepository,
    private val subscriptionId: String,
    private val marketCode: String
) {
    suspend operator fun invoke() = repository.api.reactivateSubscription(
        subscriptionId,
        marketCode
    )
}
