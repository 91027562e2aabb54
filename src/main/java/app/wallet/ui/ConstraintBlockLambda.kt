/*
 * Runs one of three fixed sequences of o1.a_2 and k3 calls on the scope it receives, chosen by
 * kind, passing fields of the scope's c object. Its companion holds five shared instances, so
 * callers such as ProfileSectionLambda can reuse one object instead of building a new one.
 */
package app.wallet.ui

/**
 * Constraint block selected by [kind].
 */
class ConstraintBlockLambda(@JvmField val kind: Int) : Function1<o1.a_2, Unit> {

    override fun invoke(scope: o1.a_2) {
        // Kinds 0 and 2 run identical calls, as do kind 3 and every unmatched kind, so kind 4
        // behaves exactly like kind 3.
        when (kind) {
            0 -> {
                val parent = scope.c
                o1.a_2.b(scope, parent.c, parent.e)
                o1.a_2.a(scope, parent.d, parent.f)
            }
            1 -> {
                val end = scope.f
                val parent = scope.c
                k3.s.r(end, parent.e)
                k3.l_2.j(scope.e, parent.d, 0.0f, 6)
            }
            2 -> {
                val parent = scope.c
                o1.a_2.b(scope, parent.c, parent.e)
                o1.a_2.a(scope, parent.d, parent.f)
            }
            3 -> {
                val top = scope.e
                val parent = scope.c
                k3.l_2.j(top, parent.d, 0.0f, 6)
                k3.s.r(scope.f, parent.e)
                k3.s.r(scope.d, parent.c)
            }
            else -> {
                val top = scope.e
                val parent = scope.c
                k3.l_2.j(top, parent.d, 0.0f, 6)
                k3.s.r(scope.f, parent.e)
                k3.s.r(scope.d, parent.c)
            }
        }
    }

    companion object {
        @JvmField
        val centerConstraints = ConstraintBlockLambda(0)

        @JvmField
        val fillWidthConstraints = ConstraintBlockLambda(1)

        @JvmField
        val startEndConstraints = ConstraintBlockLambda(2)

        @JvmField
        val bottomConstraints = ConstraintBlockLambda(3)

        @JvmField
        val edgesConstraints = ConstraintBlockLambda(4)
    }
}
