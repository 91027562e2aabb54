/*
 * A coroutine body that calls sheetController.e once, with itself as the continuation, and
 * finishes with Unit. step moves from 0 to 1 before that call, so when e returns
 * COROUTINE_SUSPENDED and the body is later resumed, it lands in the step-1 branch. That branch
 * only rethrows a failed result and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account.deletion

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class SecondStepSuspendLambda(
    val sheetController: U.O1_2,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  var step: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
      SecondStepSuspendLambda(sheetController, completion as Continuation<Any?>)

  override fun invoke(p1: Any?, p2: Any?): Any? =
      (create(p1, p2 as Continuation<*>) as SecondStepSuspendLambda)
          .invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val suspended = COROUTINE_SUSPENDED
    val current = step
    if (current != 0) {
      // Only steps 0 and 1 exist, and any other value throws.
      if (current != 1) {
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      result.getOrThrow()
    } else {
      result.getOrThrow()
      step = 1
      if (sheetController.e(this) === suspended) {
        return suspended
      }
    }
    return Unit
  }
}
