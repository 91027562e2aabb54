/*
 * Marks one order history item as selected on both of a source's callbacks, primary first and then
 * fallback.
 */
package app.orderhistory

import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem

class OrderHistoryItemStoreLambda(
    private val source: CombinedHistorySource,
    private val item: OrderHistoryItem,
) {
    suspend operator fun invoke() {
        source.primary.selectItem(item)
        source.fallback.selectItem(item)
    }
}
