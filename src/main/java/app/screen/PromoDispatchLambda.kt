/*
 * Wraps a stored action as a (w_2) -> Unit. Invoking it passes the argument and the action to
 * o_2.a whatever value kind holds, including values outside 0 to 6.
 */
package app.screen

import S0.w_2
import o1.m_2
import o1.o_2

// Every branch makes the same call with the captured action.
class PromoDispatchLambda(
    val action: m_2,
    val kind: Int
) : (w_2) -> Unit {

    override fun invoke(scope: w_2) {
        when (kind) {
            0 -> o_2.a(scope, action)
            1 -> o_2.a(scope, action)
            2 -> o_2.a(scope, action)
            3 -> o_2.a(scope, action)
            4 -> o_2.a(scope, action)
            5 -> o_2.a(scope, action)
            6 -> o_2.a(scope, action)
            else -> o_2.a(scope, action)
        }
    }
}
