/*
 * Loads the whole order history with no limit and reports analytics from it: whether any order
 * exists and, if so, how many orders there are and their summed net value. Nothing is sent when
 * the load does not succeed.
 */
package app.bag6

import analytics.events.HasOrderedPickUpUpdate
import analytics.events.TotalPickUpOrdersUpdate
import analytics.events.TotalPickUpValueUpdate
import app.error.ApiSuccess
import app.order.OrderInfo
import kotlinx.coroutines.CoroutineScope

class UpdateSummaryCoroutine(
    private val viewModel: BagViewModel
) : SuspendFn {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = viewModel.subscriptionViewModel.loadOrders(limit = null)

        if (response is ApiSuccess<List<OrderInfo>>) {
            val orderInfoUI = response.value

            val isHasOrder = orderInfoUI.isNotEmpty()
            viewModel.eventCallback.accept(HasOrderedPickUpUpdate(isHasOrder))

            if (isHasOrder) {
                viewModel.eventCallback.accept(TotalPickUpOrdersUpdate(orderInfoUI.size))
                viewModel.eventCallback.accept(
                    TotalPickUpValueUpdate(
                        orderInfoUI.sumOf {
                            (it.totalNet?.centAmount ?: 0) / 100.0
                        }
                    )
                )
            }
        }
    }
}
