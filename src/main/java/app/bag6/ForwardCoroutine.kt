package app.bag6

import app.order.OrderBag
import kotlinx.coroutines.flow.FlowCollector

class ForwardCoroutine(private val viewModel: BagViewModel) : SuspendFn2<OrderBag?> {
    /**
     * Emits the current bag once, which may be null.
     */
    override suspend fun FlowCollector<OrderBag?>.invoke() {
        val value = viewModel.promoInteractor.getBag()
        emit(value)
    }
}
