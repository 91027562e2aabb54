/*
 * Supplies shared single-argument callbacks chosen by kind. Kind 1 only checks that its argument
 * is a semantics scope. Every other kind attaches a constraint scope's top, start and end to the
 * parent's. Each returns Unit.
 */
package app.subscription.manage

import app.layout.ConstraintScope
import app.prerequisite.ConstraintAnchorStart
import app.ui.semantics.SemanticsScope

class ConstraintModifierLambda(val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any  =

        when (kind) {
            0 -> {
                val constrainAs = p1 as ConstraintScope
                constrainAs.top
                    .linkTo(constrainAs.parent.top)

                ConstraintAnchorStart.link(constrainAs.start, constrainAs.parent.start)
                ConstraintAnchorStart.link(constrainAs.end, constrainAs.parent.end)

                Unit
            }
            // Does nothing beyond the cast, so an argument of any other type throws
            // ClassCastException.
            1 -> {
                p1 as SemanticsScope

                Unit
            }
            else -> {
                val constrainAs = p1 as ConstraintScope
                constrainAs.top
                    .linkTo(constrainAs.parent.top)

                ConstraintAnchorStart.link(constrainAs.start, constrainAs.parent.start)
                ConstraintAnchorStart.link(constrainAs.end, constrainAs.parent.end)

                Unit
            }
        }

    /**
     * PARENT_CONSTRAINTS and PARENT_CONSTRAINTS_SECONDARY behave the same, since kind 2 takes the
     * else branch.
     */
    companion object {
        @JvmField
        val PARENT_CONSTRAINTS = ConstraintModifierLambda(0)

        @JvmField
        val EMPTY_SEMANTICS = ConstraintModifierLambda(1)

        @JvmField
        val PARENT_CONSTRAINTS_SECONDARY = ConstraintModifierLambda(2)
    }
}
