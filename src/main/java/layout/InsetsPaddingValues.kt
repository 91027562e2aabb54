/*
 * Presents padding values as LayoutScope paddings by converting each integer value from insets
 * into dp with the stored density. The same density object serves both the lookup and the
 * conversion, so the two steps agree. Start and end depend on layout direction, while top and
 * bottom do not. Equality and hash cover both insets and density.
 */
package layout

import measure.MeasureDensity
import unit.ContextHolder
import unit.LayoutDirection

/**
 * [LayoutScope] whose paddings are [insets] converted with [density].
 */
class InsetsPaddingValues(
    val insets: PaddingValues,
    density: MeasureDensity
) : LayoutScope {
    val density: ContextHolder = density

    override fun calculateEndPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.getEnd(density, layoutDirection))
    }

    override fun calculateStartPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.getStart(density, layoutDirection))
    }

    override fun calculateBottomPadding(): Float {
        return density.toDp(insets.getBottom(density))
    }

    override fun calculateTopPadding(): Float {
        return density.toDp(insets.getTop(density))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPaddingValues) return false
        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        var result = insets.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
