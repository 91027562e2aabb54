/*
 * Gives each side as first minus second, clamped at zero, so padding that second already covers is
 * not applied twice. Each getter asks both operands with the same density and direction. Equality
 * and hash depend on both operands in order, so swapping them gives a different value.
 */
package layout

import unit.ContextHolder
import unit.LayoutDirection

/**
 * [PaddingValues] that subtracts [second] from [first], never going below zero.
 */
class DifferencePaddingValues(
    val first: PaddingValues,
    val second: PaddingValues
) : PaddingValues {
    /**
     * For example, a first end of 16 and a second end of 24 give -8, which is returned as 0. The
     * reverse, 24 and 16, gives 8.
     */
    override fun getEnd(density: ContextHolder, layoutDirection: LayoutDirection): Int {
        val difference =
            first.getEnd(density, layoutDirection) - second.getEnd(density, layoutDirection)

        return if (difference < 0) 0 else difference
    }

    override fun getStart(density: ContextHolder, layoutDirection: LayoutDirection): Int {
        val difference =
            first.getStart(density, layoutDirection) - second.getStart(density, layoutDirection)

        return if (difference < 0) 0 else difference
    }

    override fun getBottom(density: ContextHolder): Int {
        val difference =
            first.getBottom(density) - second.getBottom(density)

        return if (difference < 0) 0 else difference
    }

    override fun getTop(density: ContextHolder): Int {
        val difference =
            first.getTop(density) - second.getTop(density)

        return if (difference < 0) 0 else difference
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DifferencePaddingValues) return false
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    override fun toString(): String {
        return "($first - $second)"
    }
}
