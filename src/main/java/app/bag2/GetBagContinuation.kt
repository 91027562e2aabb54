@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bag2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame that re-enters BagRepository.renameBag on resume; bagId and orderId are kept
 * across the suspension.
 */
internal class GetBagContinuation(
    val repository: BagRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    
    var bagId: String? = null
    var orderId: String? = null
    var result: Any? = null
    var label: Int = 0
    
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        label = label or Int.MIN_VALUE
        // Nulls are placeholders; the resumed call reads saved state from this frame.
        return repository.renameBag(null, null, this)
    }
}
