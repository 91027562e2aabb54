/*
 * Casts the argument to MotionEvent and forwards it to the owner's onTouchEvent callback; any
 * other argument type fails with ClassCastException.
 */
package app.touch

import android.view.MotionEvent

class TouchForwardLambda(
    private val owner: SyncStateHolder,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val motionEvent = event as MotionEvent
                owner.onTouchEvent.invoke(motionEvent)
            }
            else -> {
                val motionEvent = event as MotionEvent
                owner.onTouchEvent.invoke(motionEvent)
            }
        }
    }
}
