/*
 * Calls one of three composables, chosen by kind, with the values captured at construction and the
 * Composer taken from the first argument; the second argument is ignored. Kind 0 calls
 * TextFieldContent, kind 1 calls C1_2.e, and kind 2 calls E1_2.d.
 */
package app.internal.lambdas

import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.E1_2

import app.runtime.state.Composer
import runtime.RuntimeHelpers
import text.TextInputState

import kotlin.jvm.internal.Lambda

class TwoArgLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
  @JvmField val kind: Int
  @JvmField val target: Any?
  @JvmField val flag: Boolean
  @JvmField val bits: Int

  constructor(state: TextInputState, flag: Boolean, bits: Int) : super(2) {
    this.kind = 0
    this.target = state
    this.flag = flag
    this.bits = bits
  }

  constructor(flag: Boolean, function: Function0<*>, changed: Int, defaults: Int) : super(2) {
    this.kind = 1
    this.flag = flag
    this.target = function
    this.bits = defaults
  }

  constructor(flag: Boolean, function: Function2<*, *, *>, bits: Int) : super(2) {
    this.kind = 2
    this.flag = flag
    this.target = function
    this.bits = bits
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as Composer
    when (this.kind) {
        0 -> {
            val state = this.target as TextInputState
            // The stored bits get bit 1 set before updateChangedFlags; for example, bits 4 become
            // 5.
            val changed = RuntimeHelpers.updateChangedFlags(this.bits or 1)
            TextFieldComposables.TextFieldContent(state, this.flag, composer, changed)
            return Unit
        }
        1 -> {
            val function = this.target as Function0<*>
            // Kind 1 builds its changed flags from 1 alone and passes bits as the separate
            // defaults argument, whereas kinds 0 and 2 merge bits into the changed flags.
            val changed = RuntimeHelpers.updateChangedFlags(1)
            val defaults = this.bits
            C1_2.e(this.flag, function, composer, changed, defaults)
            return Unit
        }
        else -> {
            val function = this.target as Function2<*, *, *>
            val changed = RuntimeHelpers.updateChangedFlags(this.bits or 1)
            E1_2.d(this.flag, function, composer, changed)
            return Unit
        }
    }
  }
}
