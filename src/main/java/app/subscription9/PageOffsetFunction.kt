/*
 * Converts the pager's current scroll position into a horizontal pixel offset. Page numbers are
 * mapped through pageIndexMapper and interpolated by the offset fraction. The result is then
 * scaled by page width plus spacing.
 */
package app.subscription9

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.sign

class PageOffsetFunction(
    private val pageIndexMapper: (Int) -> Int,
    private val pageSizeResultWrapper: ModifierHolder,
    private val boundaryClamp: Int,
    private val pageWidth: Int,
    private val pageSpacing: Int,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val currentIndex: Int = pageIndexMapper(pageSizeResultWrapper.modifier.currentPage)
        val state = pageSizeResultWrapper.modifier
        val offsetFraction: Float = state.currentPageOffsetFraction
        // Distance to the page the pager is moving towards
        val distance: Float = (pageIndexMapper(state.currentPage + sign(offsetFraction).toInt()) - currentIndex).toFloat()
        // For example, page 2 mapping to 2, fraction -0.25 and a distance of -1 give 1.75. With
        // width 100 and spacing 10 this becomes offset 192.
        val rawPosition: Float = abs(offsetFraction) * distance + currentIndex
        // This keeps the position within the first and last page; a count of 0 or 1 pins it to 0.
        val clampedPosition: Float = rawPosition.coerceIn(0f, (boundaryClamp - 1).coerceAtLeast(0).toFloat())
        return IntOffset(((pageWidth + pageSpacing) * clampedPosition).toInt(), 0)
    }
}
