/*
 * Offers two shared constraint blocks. topAnchoredToParent links a ConstrainScope's top to the
 * parent's top with 0f and 6, and its start and end to the parent's edges. noSemantics, like any
 * code other than 0, returns Unit without reading its argument.
 */
package app.screen

import anchors.HorizontalAnchor
import anchors.VerticalAnchor
import constraints.ConstrainScope

class ConstraintSemantics(
    val action: Int
) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        when (action) {
            0 -> {
                val scope = item as ConstrainScope
                val top = scope.top
                val parent = scope.parent
                HorizontalAnchor.linkTo(top, parent.top, 0f, 6)
                VerticalAnchor.linkTo(scope.start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            else -> return Unit
        }
    }

    companion object {
        @JvmField
        val topAnchoredToParent = ConstraintSemantics(0)

        @JvmField
        val noSemantics = ConstraintSemantics(1)
    }
}
