/*
 * Serves as the content lambda for both the row and the column of rendered PDF pages. It carries
 * the page paths, shared list state, click handler and per-page renderer, and forwards them with
 * the scope the lazy layout supplies to addPageItems, which declares the items.
 */
package app.gesture2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap

class PageListLambda(
        private val modifier: Modifier,
        private val pages: SnapshotStateList<String>,
        private val lazyState: LazyListState,
        private val onItemClick: (String) -> Unit,
        private val pageContent: @Composable (LazyListState, ImageBitmap) -> Unit,
        private val orientation: Int
) :
    Function1<LazyListScope, Unit> {

    /**
     * Each run registers one lazy item per path currently held in pages, so paths added to that
     * snapshot list after rendering show up as new items.
     */
    override fun invoke(lazyScope: LazyListScope) {
        when (orientation) {
            0 -> addPageItems(
                modifier = modifier,
                lazyScope = lazyScope,
                pages = pages,
                lazyState = lazyState,
                onItemClick = onItemClick,
                pageContent = pageContent
            )

            else -> addPageItems(
                modifier = modifier,
                lazyScope = lazyScope,
                pages = pages,
                lazyState = lazyState,
                onItemClick = onItemClick,
                pageContent = pageContent
            )
        }
    }
}
