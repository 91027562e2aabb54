/*
 * Suspend callback that jumps the lazy list, without animation, to the item at the section's
 * index; the coroutine scope argument goes unused.
 */
package app.home.cards2

import androidx.compose.foundation.lazy.LazyListState
import app.menu.model.SubcategorySection
import kotlinx.coroutines.CoroutineScope

internal data class ScrollToItemSuspendLambda(
    val listState: LazyListState,
    val subcategorySection: SubcategorySection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(
            subcategorySection.index,
        )
    }
}
