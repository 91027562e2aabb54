/*
 * Sends the given bag items to the bag API's addItems call as a resumable suspend block whose
 * progress is held in label. invoke copies the captured arguments into a fresh instance through
 * create and starts it. State 0 builds the request and suspends on addItems, and state 1 returns
 * the value it is resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bag2

import com.valranor.android.shared.api.domain.bag.data.model.AddItemsItemV3
import com.valranor.android.shared.api.domain.bag.data.model.AddItemsV3
import app.order.BagItem
import app.order.OrderBag
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class AddItemsAction(
    val repository: BagRepository,
    val bagId: String?,
    val bagRequest: OrderBag,
    val items: List<BagItem>,
    continuation: Continuation<Any?>
) : SuspendLambda(1, continuation), Function1<Continuation<Any?>, Any?> {

    var label = 0

    override fun create(continuation: Continuation<*>): Continuation<Unit> =
        AddItemsAction(repository, bagId, bagRequest, items, continuation as Continuation<Any?>)

    override fun invoke(continuation: Continuation<Any?>): Any? =
        (create(continuation) as AddItemsAction).invokeSuspend(kotlin.Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                result.getOrThrow()
                // Each item keeps its sku and quantity. Sub-line items become nested entries that
                // have no sub-lines of their own, and a null sub-line list stays null.
                val request = AddItemsV3(
                    items = items.map { item ->
                        AddItemsItemV3(
                            sku = item.sku,
                            quantity = item.quantity,
                            subLineItems = item.subLineItems?.map { subItem ->
                                AddItemsItemV3(
                                    sku = subItem.sku,
                                    quantity = subItem.quantity
                                )
                            }
                        )
                    }
                )
                // This is set before the call so that a later resume lands in the result branch.
                label = 1
                repository.bagApi.addItems(bagId, bagRequest.bagId, request, this)
            }
            1 -> {
                // Rethrows any failure that addItems delivered.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
