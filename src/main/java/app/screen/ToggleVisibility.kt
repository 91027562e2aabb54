/*
 * Flips a shared Boolean visibility state, then sets the dirty flag on a constraint reference
 * factory. Every action code runs the same two steps, whether it is 0 to 6 or any other code
 * reaching the else, so the code never changes the effect. Two calls restore the original
 * visibility, but the dirty flag stays true, because nothing here clears it.
 */
package app.screen

import constraints.ConstraintReferenceFactory
import kotlin.jvm.internal.Lambda
import app.runtime.state.MutableState

/**
 * The Lambda arity of 0 matches the no-argument Function0 this class implements.
 */
class ToggleVisibility(
    val isVisible: MutableState<Boolean>,
    val factory: ConstraintReferenceFactory,
    val action: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // The state is read and then written in two steps, so a toggle is not atomic with
                // respect to other writers of the same state.
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            1 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            2 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            3 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            4 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            5 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            6 -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
            else -> {
                isVisible.value = !isVisible.value
                factory.dirty = true
                return Unit
            }
        }
    }
}
