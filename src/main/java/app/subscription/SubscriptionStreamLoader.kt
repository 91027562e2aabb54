package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.invoice.InvoiceWriter
import app.subscription7.SubscriptionRepository

class SubscriptionStreamLoader(
    private val remote: SubscriptionRepository,
    private val parser: InvoiceWriter,
) {
    /**
     * Fetches a stream from remote and passes it to the parser.
     *
     * The stream is closed once the parser is done with it.
     */
    suspend fun load(subId: String): GenericResult =
        when (val result = remote.getInvoicePdf(subId)) {
            is ApiError -> GenericError(code = result.code, message = result.message)
            is ApiSuccess -> {
                // The stream is closed by use even if writePdf throws, and the exception then
                // propagates out of load instead of becoming an error result.
                result.data.use { stream ->
                    parser.writePdf(stream)
                    // Only reached after writePdf returns normally.
                    SuccessResult()
                }
            }
        }
}
