/*
 * Fetches a subscription's payment sources, always passing 100 as the api's second argument.
 */
package app.subscription7

internal class PaymentSourcesRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
)
{
    suspend operator fun invoke() = repository.api.getPaymentSources(subscriptionId,100)
}
