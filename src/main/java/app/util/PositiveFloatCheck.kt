/*
 * Suspending predicate that reports whether its argument, converted to Float, is strictly
 * positive; RetryLoopCoroutine hands it to FlowOps.awaitMatch while waiting for a non-zero scale.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class PositiveFloatCheck(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField var value: Float = 0f

    override fun create(
        _value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        val check = PositiveFloatCheck(2, completion as Continuation<Any?>)
        check.value = (_value as Number).toFloat()
        return check as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val floatValue = (p1 as Number).toFloat()
        return (create(floatValue, p2 as Continuation<*>) as PositiveFloatCheck).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // Zero, negative values and NaN all give false.
        return value > 0.0f
    }
}
