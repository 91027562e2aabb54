/*
 * Loads the current bag once and emits it, null included, as the flow's only value.
 */
package app.bag6

import app.order.OrderBag
import kotlinx.coroutines.flow.FlowCollector

class ForwardCoroutine(private val viewModel: BagViewModel) : SuspendFn2<OrderBag?> {
    override suspend fun invoke(collector: FlowCollector<OrderBag?>) {
        val value = viewModel.bagDataSource.load()
        collector.emit(value)
    }
}
