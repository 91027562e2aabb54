/*
 * Resume state for ApplyDiscountContinuation.applyDiscount: stores the result, sets label's sign
 * bit and calls applyDiscount again with itself.
 */
package app.flow

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowContinuation(
    private val owner: ApplyDiscountContinuation,
    impl: ContinuationImpl,
) : ContinuationImpl(impl) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull()
        label = label or Integer.MIN_VALUE
        return owner.applyDiscount(this)
    }
}
