/*
 * Sends a recalculation through the repository's bagApi, passing bagId, the bag's own bagId and
 * true.
 */
package app.bag2

import app.order.OrderBag

@Suppress("ClassName")
class RecalculateBagRequest constructor(
    private val repository: BagRepository,
    private val bagId: String,
    private val bag: OrderBag
) {
    suspend operator fun invoke() = repository.bagApi.recalculateBag(
        bagId,
        bag.bagId,
        true
    )
}
