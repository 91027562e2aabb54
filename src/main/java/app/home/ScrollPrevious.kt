/*
 * Suspend lambda that animates the pager to the page before currentPage, e.g. from page 4 to 3,
 * and suspends until the animation finishes.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

public class ScrollPrevious(
    val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index = pagerState.currentPage - 1
        pagerState.animateScrollToPage(index)
    }
}
