/*
 * Fetches a subscription's invoices, always passing 100 as the api's second argument.
 */
package app.subscription7

internal class InvoicesRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
)
{
    suspend operator fun invoke() = repository.api.getInvoices(subscriptionId,100)
}
