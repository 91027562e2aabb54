/*
 * On invoke, brings the owner's state in line with the captured enabled flag and the start and end
 * values. A change of flag stores it and resets progress to 0. It then launches an animation from
 * valueSource toward the animatable's current value when enabling, or toward 0 when disabling.
 * Next, offset takes the start value. A differing end value is written to the animatable and, only
 * while enabled, animated toward on the owner's scope, guarded by the owner's mutex.
 */
package app.motion

import androidx.compose.foundation.u0_2
import app.async.CoroutineLauncher
import app.util.ComposeLambda
import app.util.PreCancelResult
import kotlin.jvm.internal.Ref

class StateUpdateLambda(
    private val owner: Database,
    private val enabled: Boolean,
    private val startValue: Ref.FloatRef,
    private val endValue: Ref.FloatRef
) : () -> Unit {
    override fun invoke() {
        // Read before enabledState is written, so calling again with the same flag skips the reset
        // and the relaunch.
        val previousEnabled = owner.isEnabled()
        val coroutineScope = owner.scope
        val morphCriticalSection = owner.animatable
        val enabledToUse = enabled

        // Handle enabled state change
        if (previousEnabled != enabledToUse) {
            owner.enabledState.setValue(enabledToUse)
            owner.progress.setFloat(0.0f)

            val node = if (enabledToUse) {
                morphCriticalSection.getFloat()
            } else {
                0.0f
            }

            CoroutineLauncher.launch(coroutineScope, null, null, {
                val mutex = owner.mutex
                u0_2.b(mutex, {
                    val setter = owner.valueSource.getFloat()
                    val actor = ComposeLambda(owner, 17)
                    PreCancelResult.animate(setter, node, null, actor, 12)
                })
            }, 3)
        }

        val startValueToUse = startValue.element
        owner.offset.setFloat(startValueToUse)
        val canvas = endValue.element
        // Read before being overwritten, so an end value equal to the stored one launches nothing.
        val velocityLinks = morphCriticalSection.getFloat()
        if (velocityLinks != canvas) {
            morphCriticalSection.setFloat(canvas)
            // While enabled, animate towards the new value.
            if (owner.isEnabled()) {
                CoroutineLauncher.launch(coroutineScope, null, null, {
                    val mutex = owner.mutex
                    u0_2.b(mutex, {
                        val setter = owner.valueSource.getFloat()
                        val actor = ComposeLambda(owner, 17)
                        PreCancelResult.animate(setter, canvas, null, actor, 12)
                    })
                }, 3)
            }
        }
    }

}
