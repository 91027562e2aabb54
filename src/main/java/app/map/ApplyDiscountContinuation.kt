/*
 * Suspends while jumping the list, unanimated, to its first item.
 */
package app.map

import androidx.compose.foundation.lazy.LazyListState

class ApplyDiscountContinuation(
    private val controller: LazyListState
) {
    suspend fun invokeSuspend() {
        controller.scrollToItem(0)
    }
}
