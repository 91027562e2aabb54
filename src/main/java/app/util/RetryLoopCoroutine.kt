/*
 * Repeats frame steps indefinitely, pausing whenever a shared float reads zero: each pass runs a
 * FrameStep through FrameAwaiter.await with policy, sink, a FloatRef starting at 1.0 and the
 * scope. If the FloatRef reads 0 after a step, the loop first waits, through FlowOps.awaitMatch
 * and PositiveFloatCheck, until the scale observed from the scope's context via DispatchLambda
 * case 0 turns positive. The same FloatRef is kept in remaining across suspensions and handed to
 * every step, and state records which wait was pending: 1 after a frame step, 2 after the scale
 * wait.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import app.runtime.state.ComposerUtils
import app.runtime.state.StateHolder
import flows.FlowOps
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class RetryLoopCoroutine(@JvmField val policy: StateHolder, @JvmField val sink: AnimationOwner, completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField var remaining: Ref.FloatRef? = null
    @JvmField var state: Int = 0
    @JvmField var scope: Any? = null

    override fun create(
        _value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val coroutine = RetryLoopCoroutine(policy, sink, completion as Continuation<Any?>)
        coroutine.scope = _value
        return coroutine as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as RetryLoopCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val fRef: Ref.FloatRef
        val outerScope: CoroutineScope
        // The zero-scale wait is only checked after a completed frame step.
        var afterFrame: Boolean
        when (state) {
            0 -> {
                result.getOrThrow()
                outerScope = scope as CoroutineScope
                fRef = Ref.FloatRef()
                fRef.element = 1.0f
                afterFrame = false
            }
            1 -> {
                fRef = remaining!!
                outerScope = scope as CoroutineScope
                result.getOrThrow()
                afterFrame = true
            }
            2 -> {
                fRef = remaining!!
                outerScope = scope as CoroutineScope
                result.getOrThrow()
                // Resuming from the scale wait goes straight to another frame step without
                // checking the FloatRef again.
                afterFrame = false
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        while (true) {
            if (afterFrame && fRef.element == 0.0f) {
                val flow = ComposerUtils.observe(DispatchLambda(outerScope, 0))
                val check = PositiveFloatCheck(2, null)
                scope = outerScope
                remaining = fRef
                state = 2
                if (FlowOps.awaitMatch(flow, check, this)
                    == singletons
                ) {
                    return singletons
                }
            }
            afterFrame = true
            val step = FrameStep(policy, sink, fRef, outerScope)
            scope = outerScope
            remaining = fRef
            state = 1
            // Only a suspended await leaves the loop; if a step completes at once the loop runs
            // again, so this method never returns Unit.
            if (FrameAwaiter.await(step, this) == singletons) break
        }
        return singletons
    }
}
