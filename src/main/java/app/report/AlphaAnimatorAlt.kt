/*
 * Exposes, as an invoke operator callable like a function, a suspending spring animation of the
 * holder's AnimatedValue toward 0.
 */
package app.report

import app.animation.AnimatedValue
import app.animation.PreCancelResult
import app.util.SpringSpec
import app.coroutines.TaskScope
import app.state.ValueHolder

class AlphaAnimatorAlt(@JvmField val holder: ValueHolder) {

    suspend operator fun invoke(scope: TaskScope) {
        PreCancelResult.animateTo(
            holder.value as AnimatedValue, 0f,
            SpringSpec.spring(1, 0.5f), true, null, 8
        )
    }
}
