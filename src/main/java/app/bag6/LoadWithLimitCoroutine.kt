/*
 * Asks for the four most recent orders and emits the raw result, success or failure, as one value.
 */
package app.bag6

import app.error.ApiResult
import app.order.OrderInfo
import kotlinx.coroutines.flow.FlowCollector

class LoadWithLimitCoroutine(private val viewModel: BagViewModel) : SuspendFn2<ApiResult<List<OrderInfo>>> {
    override suspend fun invoke(collector: FlowCollector<ApiResult<List<OrderInfo>>>) {
        val limit = 4
        val value = viewModel.subscriptionViewModel.loadOrders(limit)
        collector.emit(value)
    }
}
