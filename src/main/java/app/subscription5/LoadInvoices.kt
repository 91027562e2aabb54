/*
 * Fetches the invoice list through the view model's fetcher and publishes the outcome into its
 * shared state flow. On an InvoiceError it reports the code and message to the error tracker under
 * a fixed reason and screen name, then sets invoiceState to ErrorState. On an InvoiceSuccess it
 * maps each invoice to an InvoiceUi row and sets invoiceState to a LoadedState holding those rows.
 * Each row carries formatted text for the first line item's amount and for the total, the first
 * item's discount text, and a status label and colour chosen from the status string.
 */
package app.subscription5

import com.google.android.gms.internal.measurement.C1_2
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi
import com.valranor.android.shared.api.domain.common.data.model.Currency
import app.subscription.InvoiceError
import app.subscription.InvoiceSuccess
import app.di5.ErrorState
import app.di5.LoadedState
import app.common.toLocalDate
import app.theme.ColorPalette
import kotlinx.coroutines.flow.update

suspend fun loadInvoices(viewModel: InvoiceViewModel) {

    val iterator = viewModel.stateFlow
    when (val result = viewModel.invoicesFetcher.fetchInvoices()) {
        is InvoiceError -> {
            viewModel.errorTracker.reportError(
                errorCode = result.code.toString(),
                errorReason = "get invoices",
                errorMessage = result.message,
                screenName = "billing history"
            )
            // update applies the copy to the latest state value, so fields other than invoiceState
            // keep whatever they hold at that moment.
            iterator.state.update { it.copy(invoiceState = ErrorState()) }
        }
        is InvoiceSuccess -> {
            val source = result.invoices.map { invoice ->
                val date = invoice.date.toLocalDate()
                val lineItems = invoice.lineItems
                // Only the first line item's amount is formatted; with a null list the price text
                // is empty.
                val price = if (lineItems != null) {
                    C1_2.l(Currency(invoice.currencyCode, lineItems[0].amount))
                } else {
                    ""
                }
                // Safe calls fall back to an empty string when the list or the first item's
                // discount description is null.
                val discountText = invoice.lineItems?.get(0)?.discountDescription ?: ""
                val total = C1_2.l(Currency(invoice.currencyCode, invoice.total))
                val context = viewModel.invoiceMapper.context
                // The label text comes from the mapper's context resources; any status not listed
                // gets an empty label.
                val statusLabel = when (invoice.status) {
                    "posted" -> context.getString(2131952863)
                    "voided" -> context.getString(2131952864)
                    "pending" -> context.getString(2131952862)
                    "paid" -> context.getString(2131952859)
                    "paymentDue" -> context.getString(2131952860)
                    "notPaid" -> context.getString(2131952861)
                    else -> ""
                }
                // Posted and pending give warning; voided, paymentDue and notPaid give error; paid
                // and any unknown status give success, so an unrecognised status shows the success
                // colour with an empty label.
                val statusColor = when (invoice.status) {
                    "posted" -> ColorPalette.warning
                    "voided" -> ColorPalette.error
                    "pending" -> ColorPalette.warning
                    "paid" -> ColorPalette.success
                    "paymentDue" -> ColorPalette.error
                    "notPaid" -> ColorPalette.error
                    else -> ColorPalette.success
                }
                // Arguments are positional, so their order must follow InvoiceUi's constructor;
                // the raw total is passed next to its formatted text.
                InvoiceUi(
                    invoice.invoiceId,
                    invoice.status,
                    date,
                    price,
                    discountText,
                    total,
                    invoice.total,
                    invoice.subscriptionId,
                    statusLabel,
                    statusColor
                )
            }
            iterator.state.update { it.copy(invoiceState = LoadedState(source)) }
        }
    }
}
