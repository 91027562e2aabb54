/*
 * Sends a shop change for one bag to the bag API's updateBag call as a resumable suspend block.
 * invoke builds a fresh copy through create and runs it. State 0 wraps shopId in an update body,
 * sets label to 1 and suspends on updateBag, and state 1 returns the value it is resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bag2

import com.valranor.android.shared.api.domain.bag.data.model.OrderDetailsV3Req
import com.valranor.android.shared.api.domain.bag.data.model.UpdateBagBodyV3
import com.valranor.android.shared.api.domain.bag.data.model.UpdateShopReq
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class UpdateBagAction(
    val repository: BagRepository,
    val bagId: String,
    val itemId: String,
    val shopId: String,
    continuation: Continuation<Any?>
) : SuspendLambda(1, continuation),
    Function1<Continuation<Any?>, Any?> {

    /**
     * The value is 0 before the call and 1 after it; any other value ends in the exception below.
     */
    var label: Int = 0

    override fun create(continuation: Continuation<*>): Continuation<Unit> {
        return UpdateBagAction(
            repository = repository,
            bagId = bagId,
            itemId = itemId,
            shopId = shopId,
            continuation = continuation as Continuation<Any?>
        )
    }

    override fun invoke(continuation: Continuation<Any?>): Any? {
        return (create(continuation) as UpdateBagAction).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                result.getOrThrow()
                label = 1

                // itemId is passed as the orderId argument. The body carries only the shop, nested
                // under order details.
                repository.bagApi.updateBag(
                    bagId = bagId,
                    orderId = itemId,
                    updateBagBody = UpdateBagBodyV3(
                        orderDetails = OrderDetailsV3Req(
                            shop = UpdateShopReq(shopId = shopId)
                        )
                    ),
                    continuation = this
                )
            }
            // getOrThrow rethrows an error from updateBag rather than returning it.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
