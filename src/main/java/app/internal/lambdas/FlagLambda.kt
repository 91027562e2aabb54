/*
 * Packs three parameterless actions into one function object, and kind picks which one runs. Kind
 * 0 emits Unit on an input source's event flow. Kind 1 reports whether enabled is set or progress
 * is past one half. Any other kind applies enabled to a back callback. All fields are vals, so
 * every call repeats the same action.
 */
package app.internal.lambdas

import backhandling.BackCallback
import flows.SharedFlowImpl
import progress.ProgressHolder
import textinput.InputEventSource

import kotlin.jvm.internal.Lambda

class FlagLambda : Lambda<Any?>, Function0<Any?> {
  @JvmField val kind: Int
  @JvmField val target: Any?
  @JvmField val enabled: Boolean

  constructor(callback: BackCallback, enabled: Boolean) : super(0) {
    this.kind = 2
    this.target = callback
    this.enabled = enabled
  }

  constructor(enabled: Boolean, target: Any?, kind: Int) : super(0) {
    this.kind = kind
    this.enabled = enabled
    this.target = target
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    when (this.kind) {
        0 -> {
            if (this.enabled) {
                val flow = (this.target as InputEventSource).eventFlow()
                if (flow != null) {
                    (flow as SharedFlowImpl<Any?>).tryEmit(Unit)
                }
            }
            return Unit
        }
        // The comparison is strict: with enabled false, a progress of exactly 0.5 returns false.
        1 -> return this.enabled || (this.target as ProgressHolder).progress.floatValue() > 0.5f
        else -> {
            (this.target as BackCallback).setEnabled(this.enabled)
            return Unit
        }
    }
  }
}
