/*
 * Zero-argument provider that either computes the tracker's value or reports whether the tracker
 * has fully exited.
 */
package app.util

import transition.EnterExitState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ProviderLambda(val tracker: EnterExitTracker, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return tracker.computeValue()
            else -> {
                val state = tracker.transition.currentState()
                val postExit = EnterExitState.PostExit
                return state === postExit && tracker.targetState.value === postExit
            }
        }
    }

}
