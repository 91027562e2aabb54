/*
 * Adapts a VerticalAlignment2 to cross-axis alignment by aligning a zero-size item within space,
 * and layoutDirection is ignored. Equality compares alignments, but the hash uses only bias, so
 * equal alignments need equal bias.
 */
package layout

import alignment.VerticalAlignment2
import unit.LayoutDirection

class VerticalCrossAxisAlignment(
    val alignment: VerticalAlignment2
) : SpacerComposable() {

    override fun align(space: Int, layoutDirection: LayoutDirection): Int {
        return alignment.align(0, space)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalCrossAxisAlignment) return false
        if (alignment != other.alignment) return false

        return true
    }

    override fun hashCode(): Int {
        return alignment.bias.hashCode()
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=$alignment)"
    }
}
