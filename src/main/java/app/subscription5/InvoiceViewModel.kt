/*
 * Turns the result of loading one invoice into the download field of a shared billing-history
 * state and, on success, a move to the PDF viewer; navigation calls are passed on to the injected
 * navigator.
 */
package app.subscription5

import androidx.lifecycle.ViewModel
import app.di5.ErrorState
import app.di5.LoadedState
import logging.ErrorLogger
import app.context.InvoiceMapper
import app.navigation.Navigator
import app.state.StateHolder
import billing.viewstate.BillingHistoryViewState
import app.subscription.GenericError
import app.subscription.InvoicesFetcher
import app.subscription.SubscriptionStreamLoader
import app.subscription.SuccessResult
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InvoiceViewModel(
    private val navigator: Navigator,
    internal val invoicesFetcher: InvoicesFetcher,
    private val invoiceSource: SubscriptionStreamLoader,
    internal val errorTracker: ErrorLogger,
    internal val invoiceMapper: InvoiceMapper,
    internal val stateFlow: StateHolder<BillingHistoryViewState>
): ViewModel(), Navigator by navigator {
    /**
     * Read-only view of the holder's flow; every change below goes through update on that same
     * flow.
     */
    val uiState = stateFlow.state.asStateFlow()

    // Loads the invoice PDF and opens it in the viewer; failures are reported and shown as an error state.
    suspend fun reload(invoiceId: String) {
        when(val result = invoiceSource.load(invoiceId)) {
            is GenericError -> {
                errorTracker.reportError(result.code.toString(), "generate invoice pdf", result.message, "billing history")
                // copy replaces only downloadState, so the rest of the billing-history state is
                // kept.
                stateFlow.state.update { it.copy(downloadState = ErrorState()) }
            }
            is SuccessResult -> {
                // State is set before navigating, so it already reads as loaded when the viewer
                // opens; the viewer gets a fixed file name, not invoiceId.
                stateFlow.state.update { it.copy(downloadState = LoadedState("")) }
                navigator.navigateTo(NavigatorDestination.PdfViewerDestination("pret_cs_invoice.pdf"))
            }
        }
    }
}
