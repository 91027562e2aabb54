/*
 * Holds the resume state for a suspended FlowStepHandler.emit: on resume it stores the result,
 * sets label's sign bit and re-enters emit with itself.
 */
package app.flow

import app.subscription.FlowStepHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegateContinuation(
    private val delegate: FlowStepHandler,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull()
        label = label or Integer.MIN_VALUE
        return delegate.emit(null, this)
    }
}
