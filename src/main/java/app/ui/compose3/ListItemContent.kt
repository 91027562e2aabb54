/*
 * Draws one row of a lazy order history list for a given index. It looks up the item, draws it
 * with a click callback kept across recompositions, and adds a divider below it while the index is
 * under the last index of the dividers list. Compose change bits for the scope and index decide
 * whether the body runs or the group is skipped.
 */
package app.ui.compose3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.orders.OrderHistoryItem2
import app.ui.common.SectionDivider
import app.ui.orders.ItemRow
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

class ListItemContent(private val items: List<OrderHistoryItem2>, private val onItemClick: Function1<String, Unit>, private val dividers: List<Any?>) :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
        override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change tracking: the body is skipped when neither the scope nor the index changed.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val item = items[index]
            composer.startReplaceGroup(1003619429)
            val clickChanged = composer.changed(onItemClick)
            var onClick = composer.rememberedValue()
            // A new callback is made only when onItemClick changed or nothing has been remembered
            // yet, so ItemRow otherwise keeps the same instance.
            if (clickChanged || onClick === Composer.Empty) {
                onClick = ItemClickCallback(onItemClick, 0)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ItemRow(item, onClick as Function1<Any?, Unit>, composer, 0)
            // The limit comes from dividers, not items: with three entries, dividers follow
            // indices 0 and 1 only.
            if (index < dividers.lastIndex) {
                composer.startReplaceGroup(1003753968)
                SectionDivider(null, 0L, composer, 0)
            } else {
                composer.startReplaceGroup(1002459997)
            }
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
