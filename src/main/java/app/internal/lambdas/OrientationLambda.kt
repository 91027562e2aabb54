/*
 * Stateless two-argument function, shared through INSTANCE, that ignores its first argument. It
 * passes f2_2.Q the second argument's offset and whether its orientation is Vertical.
 */
package app.internal.lambdas

import com.google.android.gms.internal.measurement.f2_2

import gestures.Orientation

import kotlin.jvm.internal.Lambda

class OrientationLambda(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val position = p2 as ScrollerPosition
    return f2_2.Q(position.offsetState.floatValue(), (position.orientationState.getValue() as Orientation) == Orientation.Vertical)
  }

  companion object {
    @JvmField
    val INSTANCE = OrientationLambda(2)
  }
}
