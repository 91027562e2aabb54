/*
 * Adapts a VerticalAlignment to cross-axis alignment by aligning a zero-size item within space.
 * Equality compares the alignment, but the hash uses only its bias, so equal alignments must share
 * a bias.
 */
package layout

import alignment.VerticalAlignment
import unit.LayoutDirection

class HorizontalCrossAxisAlignment(
    val alignment: VerticalAlignment
) : SpacerComposable() {
    override fun align(space: Int, layoutDirection: LayoutDirection): Int {
        return alignment.align(0, space, layoutDirection)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalCrossAxisAlignment) return false
        if (alignment != other.alignment) return false

        return true
    }

    override fun hashCode(): Int {
        return alignment.bias.hashCode()
    }

    override fun toString(): String {
        return "HorizontalCrossAxisAlignment(horizontal=$alignment)"
    }
}
