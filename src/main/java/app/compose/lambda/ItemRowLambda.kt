/*
 * Renders one recalculated order line in a lazy list by passing its line item, the matching UI
 * details, its availability and the given flags and callbacks on to ProductRow.
 */
package app.compose.lambda

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.order.RecalculatedOrderInfo
import orderagain.ItemInfoUI

internal class ItemRowLambda(val item: RecalculatedOrderInfo, val details: Map<String, ItemInfoUI>, val showDivider: Boolean, val enabled: Boolean, val onAction: ((String, Int) -> Unit)?, val onSelect: ((String) -> Unit)?) {
    @Composable
    operator fun invoke(col: LazyItemScope) {
        val control = item.recalculatedLineItem
        // The details map is keyed by line item id, so ui is null when the map has no entry for
        // this line.
        ProductRow(
            line = control,
            ui = details[control.id],
            available = item.isAvailable,
            showDivider = showDivider,
            enabled = enabled,
            onProductAction = onAction,
            onSelect = onSelect
        )
    }
}
