/*
 * Suspend lambda that opens a coroutine scope running a GestureHandlingLambda over the captured
 * pointer scope and gesture target. create builds a fresh copy bound to the completion, and invoke
 * starts it. invokeSuspend steps a two-state label machine: label 0 makes the call, label 1 is the
 * resume after it suspended, and any other label throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.internal.lambdas

import coroutines.CoroutineScopes
import pointer.PointerInputScope

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SuspendingRunLambda(
    @JvmField val pointerScope: PointerInputScope,
    @JvmField val target: GestureTarget,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
  @JvmField var label: Int = 0

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return SuspendingRunLambda(pointerScope, target, completion) as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1, p2 as Continuation<*>) as SuspendingRunLambda).invokeSuspend(Result.success<Any?>(Unit))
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
        this.label = 1
        val outcome = CoroutineScopes.coroutineScope(GestureHandlingLambda(pointerScope, target, null), this)
        // Any outcome other than COROUTINE_SUSPENDED is treated as Unit, so the body returns
        // COROUTINE_SUSPENDED only when coroutineScope actually suspended.
        if ((if (outcome !== suspended) Unit else outcome) === suspended) {
            return suspended
        }
    }
    return Unit
  }
}
