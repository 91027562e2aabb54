/*
 * Fills an I.h_2 scope from an OrderBag by calling I.h_2.m once per entry, in this order: a
 * header, an optional subscription error, one row per grouped line item, a reward action and an
 * optional footer. Each entry is wrapped by h0.b_2 with its own integer. The header and the rows
 * are both ListItemContent objects, built through its two different constructors.
 */
package app.bag5

import app.common.SharedContent
import app.order.OrderBag
import app.perks.ui.RewardActionItem
import app.util.UiUtils
import com.google.android.gms.internal.measurement.E1_2

class LazyListContent(
    val sheetData: OrderBag,
    val enabled: Boolean,
    val collapsed: Boolean,
    val title: String,
    val showEmpty: Boolean,
    val isActive: Boolean,
    val viewModel: CheckoutViewModel,
    val onItemClick: (Any?) -> Unit,
    val theme: E1_2,
    val query: String,
    val selectable: Boolean,
    val header: Function2<*, *, *>,
    val onSelect: (Any?) -> Unit,
    val onLongPress: (Any?) -> Unit,
    val onFooter: (Any?) -> Unit,
    val onRefresh: () -> Unit,
    val loading: Boolean,
    val retryable: Boolean,
    val emptyText: String,
    val onEmptyAction: () -> Unit
) : Function1<I.h_2, Unit> {
    override fun invoke(scope: I.h_2) {
        // Header constructor mapping: isActive goes to isLoading, enabled to isLast, theme to the
        // state, query to label and title to extra.
        val headerItem = ListItemContent(
            isActive,
            sheetData,
            viewModel,
            onItemClick,
            enabled,
            theme,
            query,
            title
        )
        I.h_2.m(scope, null, h0.b_2(headerItem, 1405781772, true), 3)
        val lineItems = sheetData.lineItems
        val groupedItems = sheetData.newLineItems
        // The error entry is added only when some line item has isBaristaBeverage and
        // subscriptionError is non-null.
        if (lineItems.isNotEmpty() && sheetData.lineItems.any { it.isBaristaBeverage }) {
            val subError = sheetData.subscriptionError
            if (subError != null) {
                val errorItem = SharedContent(12, subError, viewModel)
                I.h_2.m(scope, null, h0.b_2(errorItem, 109634989, true), 3)
            }
        }
        groupedItems.forEachIndexed { i, item ->
            val key = UiUtils.indexedKey(i, "key_")
            val row = ListItemContent(
                sheetData,
                item,
                selectable,
                collapsed,
                viewModel,
                header,
                onSelect,
                onLongPress
            )
            I.h_2.m(scope, key, h0.b_2(row, 681630826, true), 2)
        }
        val rewardItem = RewardActionItem(sheetData, enabled, onFooter, viewModel)
        I.h_2.m(scope, null, h0.b_2(rewardItem, 1097325827, true), 3)
        // There is no footer when newLineItems is empty; ListItemContent draws its EmptyState
        // block for that same case.
        if (groupedItems.isNotEmpty()) {
            // Example: enabled=false, collapsed=false, title="" and showEmpty=false make
            // shouldShow true, while any non-empty title makes it false.
            val shouldShow = !enabled && !collapsed && title.length == 0 && !showEmpty
            val footer = BagFooterContent(
                sheetData,
                viewModel,
                onRefresh,
                enabled,
                collapsed,
                title,
                loading,
                retryable,
                shouldShow,
                emptyText,
                onEmptyAction
            )
            I.h_2.m(scope, null, h0.b_2(footer, 285038430, true), 3)
        }
    }
}
