/*
 * Suspend lambda written as an explicit state machine: it awaits state.c and then calls
 * navigator.f once. label tracks progress: 0 is not started, 1 is waiting on state.c, and any
 * other value makes a resume throw.
 */
package app.subscription.manage

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(
    val state: U.O1_2,
    val navigator: x2.A_2,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var label = 0

    /**
     * Builds a fresh instance, so every invoke starts at label 0 and does not share progress with
     * earlier runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return RefreshCoroutine(state, navigator, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as RefreshCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rethrows a failure delivered on resume, so navigator.f is skipped when state.c
            // fails.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            // Set before calling state.c, so a resume after suspension skips straight to
            // navigator.f.
            label = 1
            if (state.c(this) == suspended) {
                return suspended
            }
        }
        navigator.f()
        return Unit
    }
}
