package app.di

import S0.u_2
import S0.w_2
import V0.h_2

// Applies one of several fixed semantics setups to the receiver, selected by kind.
class SemanticsApplier(val value: h_2, val kind: Int) : (w_2) -> Unit {
    /**
     * Kinds 0, 1 and 4 share one call, as do 2 and 3; 5 and any unknown kind both also call g with
     * zero.
     */
    override fun invoke(scope: w_2) {
        when (kind) {
            0 -> u_2.i(scope, value)
            1 -> u_2.i(scope, value)
            2 -> u_2.h(scope, value.toString())
            3 -> u_2.h(scope, value.toString())
            4 -> u_2.i(scope, value)
            5 -> { u_2.i(scope, value); u_2.g(scope, 0) }
            6 -> u_2.f(scope, value.b)
            else -> { u_2.i(scope, value); u_2.g(scope, 0) }
        }
    }
}
