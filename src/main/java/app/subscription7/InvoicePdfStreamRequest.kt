/*
 * Fetches one invoice's PDF for a subscription and returns the response body as a byte stream.
 */
package app.subscription7

internal class InvoicePdfStreamRequest(
    val repository: SubscriptionRepository,
    val subscriptionId: String,
    val invoiceId: String,
)
{
    suspend operator fun invoke() = repository.api.getManageInvoicePdf(subscriptionId,invoiceId).byteStream()
}
