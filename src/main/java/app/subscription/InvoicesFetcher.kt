/*
 * Maps the repository's fetchPlans result to an InvoiceResult: an error keeps its code and
 * message, while a success unwraps the Invoices data to its invoice list for InvoiceSuccess.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.Invoices
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository

class InvoicesFetcher(val repository: SubscriptionRepository) {
    suspend fun fetchInvoices(): InvoiceResult {
        val apiResult = repository.fetchPlans()
        return when (apiResult) {
            is ApiError -> InvoiceError(apiResult.code, apiResult.message)
            is ApiSuccess -> {
                // The cast throws ClassCastException if the success data is not an Invoices.
                val invoices = (apiResult.data as Invoices).invoices
                InvoiceSuccess(invoices)
            }
        }
    }
}
