/*
 * Suspends while the holder's AnimatedValue springs toward 0 through PreCancelResult.animateTo; a
 * holder value of another type fails the cast.
 */
package app.report

import app.animation.AnimatedValue
import app.animation.PreCancelResult
import app.util.SpringSpec
import app.coroutines.TaskScope
import app.state.ValueHolder

class AlphaAnimator(@JvmField val holder: ValueHolder) {
    suspend fun invoke(scope: TaskScope) {
        val targetAlpha = 0f
        PreCancelResult.animateTo(
            holder.value as AnimatedValue, targetAlpha,
            SpringSpec.spring(1, 0.5f), true, null, 8
        )
    }
}
