/*
 * Applies one of several fixed constraint sets to a ConstrainScope, picked by the action code
 * given at construction, so one class can serve as the constraint block for several elements laid
 * out against the same reference. Each call casts its argument, issues links through the static
 * HorizontalAnchor, VerticalAnchor and ConstrainScope helpers, and returns Unit. The reference is
 * the only state it reads.
 */
package app.screen

import anchors.HorizontalAnchor
import anchors.VerticalAnchor
import constraints.ConstrainScope
import constraints.ConstrainedReference

class ConstraintLayoutBlock(
    val reference: ConstrainedReference,
    val action: Int
) : Function1<Any?, Any?> {
    /**
     * A null or non-ConstrainScope item makes the cast throw before any link is made.
     */
    override fun invoke(item: Any?): Any? {
        when (action) {
            // Actions 0 and 2 make identical links: top under the reference's bottom, start and
            // end to the parent's edges, and bottom to the parent's bottom, with both vertical
            // links passing 0f and 6.
            0 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 6)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                HorizontalAnchor.linkTo(scope.bottom, parent.bottom, 0f, 6)
                return Unit
            }
            // Actions 1, 3, 4, 5 and 6 are identical: top under the reference with 0f and 4, start
            // and end to the parent, and no bottom link, so vertically the element is held only
            // from above.
            1 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 4)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            2 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 6)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                HorizontalAnchor.linkTo(scope.bottom, parent.bottom, 0f, 6)
                return Unit
            }
            3 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 4)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            4 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 4)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            5 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 4)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            6 -> {
                val scope = item as ConstrainScope
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 4)
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                return Unit
            }
            // Action 7 has the same horizontal links and a top link with 6 but no bottom link, and
            // it issues the top link last instead of first.
            7 -> {
                val scope = item as ConstrainScope
                val start = scope.start
                val parent = scope.parent
                VerticalAnchor.linkTo(start, parent.start)
                VerticalAnchor.linkTo(scope.end, parent.end)
                HorizontalAnchor.linkTo(scope.top, reference.bottom, 0f, 6)
                return Unit
            }
            // Action 8 ignores the parent: the reference's start and end go to linkHorizontally
            // and its top and bottom to linkVertically.
            8 -> {
                val scope = item as ConstrainScope
                val target = reference
                ConstrainScope.linkHorizontally(scope, target.start, target.end)
                ConstrainScope.linkVertically(scope, target.top, target.bottom)
                return Unit
            }
            else -> {
                // Every other code, negatives and 9 upward included, spans the parent horizontally
                // and places the element vertically between the reference's bottom and the
                // parent's bottom.
                val scope = item as ConstrainScope
                val parent = scope.parent
                ConstrainScope.linkHorizontally(scope, parent.start, parent.end)
                ConstrainScope.linkVertically(scope, reference.bottom, parent.bottom)
                return Unit
            }
        }
    }
}
