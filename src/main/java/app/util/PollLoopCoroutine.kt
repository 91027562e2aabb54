/*
 * Runs a per-frame loop in a coroutine: invoke builds a fresh instance holding the given
 * CoroutineScope and starts it, and invokeSuspend then waits for one frame at a time from its
 * context's FrameClocks clock, handing each frame a FetchSubscriptionContinuation built from owner
 * and a scale value. The scale is read from the scope's context once on the first run and reused
 * for every later frame. scope, lastValue and state are saved before each suspension so the next
 * resume can restore them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import app.runtime.state.FrameClocks
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PollLoopCoroutine(@JvmField val owner: TransitionBuilder, completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField var lastValue: Float = 0f
    @JvmField var state: Int = 0
    @JvmField var scope: Any? = null

    override fun create(
        _value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val coroutine = PollLoopCoroutine(owner, completion as Continuation<Any?>)
        coroutine.scope = _value
        return coroutine as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as PollLoopCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val outerScope: CoroutineScope
        val tickedVal: Float
        when (state) {
            0 -> {
                result.getOrThrow()
                outerScope = scope as CoroutineScope
                tickedVal = DurationScales.scaleOf(outerScope.coroutineContext)
            }
            1 -> {
                tickedVal = lastValue
                outerScope = scope as CoroutineScope
                result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        // Once the scope is inactive the loop ends with Unit, and a scope already inactive at
        // start skips it entirely.
        while (outerScope.isActive) {
            val frameCallback = FetchSubscriptionContinuation(owner, tickedVal)
            scope = outerScope
            lastValue = tickedVal
            state = 1
            if (FrameClocks.of(context).withFrame(frameCallback, this)
                == singletons
            ) {
                return singletons
            }
        }
        return Unit
    }
}
