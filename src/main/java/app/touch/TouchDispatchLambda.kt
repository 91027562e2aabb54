/*
 * Function whose kind selects between forwarding a MotionEvent to view and handling a z0_2 child
 * before clearing the view's children.
 */
package app.touch

import K0.z0_2
import L0.C_2
import android.view.MotionEvent
import app.util.DispatchLambda3
import l1.s

class TouchDispatchLambda(
    private val view: s,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            0 -> {
                val motionEvent = event as MotionEvent
                when (motionEvent.actionMasked) {
                    // Actions 0 to 6 are down, up, move, cancel, outside, pointer down and pointer
                    // up, so they go through touch dispatch; others such as hover or scroll go to
                    // generic motion dispatch.
                    0, 1, 2, 3, 4, 5, 6 -> view.dispatchTouchEvent(motionEvent)
                    else -> view.dispatchGenericMotionEvent(motionEvent)
                }
            }

            else -> {
                val child = event as z0_2
                (child as? C_2)?.let {
                    val action = DispatchLambda3(14, it, view)
                    val pending = it.S0_3
                    // Queue the action only once
                    if (pending.c(action) < 0) {
                        pending.g(action)
                    }
                }
                // Removes all children without requesting a new layout pass.
                view.removeAllViewsInLayout()
                Unit
            }
        }
    }
}
