/*
 * Holds the suspended state of updateBagItems: a request, its items, the last result and label. On
 * resume it calls updateBagItems again with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bag2

import app.order.OrderBag
import app.order.BagItem
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UpdateBagItemsContinuation(
    val repository: BagRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    
    var request: OrderBag? = null
    var items: List<BagItem>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resumption of the suspended function.
        label = label or Int.MIN_VALUE
        return repository.updateBagItems(null, null, this)
    }
}
