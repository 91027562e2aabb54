/*
 * Carries the invoices from a successful fetch; equality and hashing follow List rules, so the
 * same invoices in the same order compare equal.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.Invoice
import util.BitMixer

class InvoiceSuccess(val invoices: List<Invoice>) : InvoiceResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceSuccess) return false
        // An empty list is a valid success and equals any other empty-list success.
        if (invoices != other.invoices) return false
        return true
    }

    override fun hashCode(): Int {
        return invoices.hashCode()
    }

    override fun toString(): String {
        return BitMixer.wrapValue("Success(invoices=", ")", invoices)
    }
}
