/*
 * Holds the suspended state of setPickupTime: orderId, order, the last result and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bag2

import app.shop.model.TimeSlot
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetOrderContinuation(
    val repository: BagRepository,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var orderId: String? = null
    var order: TimeSlot? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        label = label or Int.MIN_VALUE
        // On resume, setPickupTime is called again with a null order and a null time, and this
        // object is passed as the continuation.
        return repository.setPickupTime(
            order = null,
            selectedTime = null,
            continuation = this
        )
    }
}
