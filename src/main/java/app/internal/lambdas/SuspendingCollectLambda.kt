/*
 * Suspend lambda that runs GestureDetection.detectGestures on a pointer input scope, with a
 * TextStateCallback built around the text input state. create copies the captured scope and state
 * into a fresh instance tied to the given completion, and invoke starts that copy. invokeSuspend
 * is the resumable body. Its label records whether the detection call has already been made, and
 * any label other than 0 or 1 is rejected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.internal.lambdas

import gestures.GestureDetection
import pointer.PointerInputScope
import text.TextInputState

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendingCollectLambda(
    @JvmField val pointerScope: PointerInputScope,
    @JvmField val state: TextInputState,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
  @JvmField var label: Int = 0

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return SuspendingCollectLambda(pointerScope, state, completion) as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1, p2 as Continuation<*>) as SuspendingCollectLambda).invokeSuspend(Result.success<Any?>(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val suspended = COROUTINE_SUSPENDED
    val currentLabel = this.label
    if (currentLabel != 0) {
        if (currentLabel != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
    } else {
        result.getOrThrow()
        val callback = TextStateCallback(state, 1)
        // The label is set before the call so that, if detectGestures suspends, the resume
        // re-enters at label 1, where it only rethrows a failure or finishes with Unit.
        this.label = 1
        if (GestureDetection.detectGestures(pointerScope, callback, this) === suspended) {
            return suspended
        }
    }
    return Unit
  }
}
