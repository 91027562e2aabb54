package billing.viewstate

import com.google.android.gms.internal.measurement.DataStateValue

/**
 * Each part of the history screen tracks its own loading state.
 */
data class BillingHistoryViewState(
    val invoiceState: DataStateValue,
    val invoicePdfState: DataStateValue,
    val downloadState: DataStateValue
)
