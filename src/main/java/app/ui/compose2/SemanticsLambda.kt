/*
 * Implements one one-argument function object that combines two nullable strings, p1 and p2, in a
 * way chosen by arity. It either writes them to an S0.w_2 receiver through S0.u_2 or passes them
 * with a BrazeUser to Braze helpers. The semantics branches return Unit, while branches 1, 2, 3
 * and 11 return whatever the Braze helper returns. Branches 5 through 10 run identical code.
 */
package app.ui.compose2

import account.deletion.Utils

import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.AddToCustomAttributeArrayStep

import java.util.ArrayList

import spans.SpanHelpers

/**
 * There is no secondary constructor, so callers set arity directly; 13 and any value outside 0 to
 * 13 share the same behaviour.
 */
class SemanticsLambda(@JvmField val p1: String?, @JvmField val p2: String?, @JvmField val arity: Int) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (arity) {
            0 -> {
                val sc = p0 as S0.w_2
                // A string template turns null into the text null, so p1 "Hi" with p2 null gives
                // "Hi null".
                S0.u_2.i(sc, V0.h_2("$p1 $p2"))
                return Unit
            }
            1 -> {
                val u = p0 as BrazeUser
                // The receiver is cast to BrazeUser before the call, so any other argument type
                // throws ClassCastException.
                return UserJavascriptInterfaceBase.i(p1, p2, u)
            }
            2 -> {
                val u = p0 as BrazeUser
                return UserJavascriptInterfaceBase.h(p1, p2, u)
            }
            3 -> {
                val u = p0 as BrazeUser
                return UserJavascriptInterfaceBase.d(p1, p2, u)
            }
            4 -> {
                val sc = p0 as S0.w_2
                S0.u_2.f(sc, "$p1 $p2")
                return Unit
            }
            5 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                // The loop below runs once per element of parts; when parts is empty, spansColl
                // stays empty and V0.h_2 gets the plain concatenation.
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                // StringBuilder.append writes a null String as null, and no separator is added, so
                // "A" and null give "Anull", unlike the space used in branch 0.
                sb.append(p1)
                sb.append(p2)

                // raw is taken before the loop, so anything SpanHelpers.addRange later appends to
                // sb does not reach V0.h_2.
                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    // i advances only by what addRange returns, so the loop ends once that
                    // returned index reaches size.
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            // This is identical to branch 5, and the same holds for branches 7 to 10, so a change
            // to one of them has to be repeated in all six to keep them alike.
            6 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                sb.append(p1)
                sb.append(p2)

                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            7 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                sb.append(p1)
                sb.append(p2)

                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            8 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                sb.append(p1)
                sb.append(p2)

                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            9 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                sb.append(p1)
                sb.append(p2)

                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            10 -> {
                val sc = p0 as S0.w_2
                val sb = StringBuilder(16)
                val parts = Utils.newArrayList()
                val spans = ArrayList<Any?>()
                sb.append(p1)
                sb.append(p2)

                val raw = sb.toString()
                val spansColl = ArrayList<Any?>(parts.size)
                val size = parts.size
                var i = 0
                while (i < size) {
                    i = SpanHelpers.addRange(sb, parts[i] as V0.d_2, spansColl, i, 1)
                }
                S0.u_2.i(sc, V0.h_2(raw, spansColl))
                return Unit
            }
            11 -> {
                val u = p0 as BrazeUser
                // This branch, like 1 to 3, returns the helper's result instead of Unit.
                return AddToCustomAttributeArrayStep.a(p1, p2, u)
            }
            12 -> {
                val sc = p0 as S0.w_2
                // This works like branch 0 but joins with a period and a space: "A" and "B" give
                // "A. B".
                S0.u_2.i(sc, V0.h_2("$p1. $p2"))
                return Unit
            }
            13 -> {
                val sc = p0 as S0.w_2
                val content = p1
                // p1 is used when it is non-null and p2 otherwise, which may itself be null;
                // S0.u_2.g then receives 0.
                S0.u_2.f(sc, content ?: p2)
                S0.u_2.g(sc, 0)
                return Unit
            }
            else -> {
                // This runs the same steps as branch 13 for every arity not matched above.
                val sc = p0 as S0.w_2
                val content = p1
                S0.u_2.f(sc, content ?: p2)
                S0.u_2.g(sc, 0)
                return Unit
            }
        }
    }
}
