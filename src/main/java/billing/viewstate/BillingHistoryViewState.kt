/*
 * Immutable screen state holding separate invoice, invoice PDF and download states.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2

data class BillingHistoryViewState(
    val invoiceState: E1_2<*>,
    val invoicePdfState: E1_2<*>,
    val downloadState: E1_2<*>
)
