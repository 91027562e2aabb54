/*
 * Draws the list row at a given index as a composable lambda: kind 0 casts the item to an invoice,
 * any other kind to a home card, and the scope argument is ignored.
 */
package app.subscription.manage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.client.AppUtils
import app.di4.InvoiceClickLambda
import app.ui.model.UiNativeHomeCard
import com.valranor.android.features.subscription.presentation.common.model.InvoiceUi

class ItemContentLambda(private val items: List<Any?>, private val onClick: (Any?) -> Unit, private val kind: Int) : @Composable (Any?, Int) -> Unit {
    @Composable
    override fun invoke(scope: Any?, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as InvoiceUi
                // Keyed on onClick and item, remember reuses one wrapper across recompositions
                // until either changes.
                SubscriptionShell.showInvoiceItem(invoice = item, onClick = remember(onClick, item) { InvoiceClickLambda(1, onClick, item) })
            }
            else -> {
                val item = items[index] as UiNativeHomeCard
                AppUtils.CardRow(key = "home_card_$index", item = item, onClick = onClick)
            }
        }
    }
}
