/*
 * Sets the order history state to idle, then launches a fresh load of the orders in the view
 * model's scope.
 */
package app.ui.compose3

import androidx.lifecycle.viewModelScope
import app.orderhistory2.LoadOrdersLambda
import app.orderhistory2.OrderHistoryViewModel
import app.orders.state.IdleState
import app.orders.state.OrdersState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetStateCoroutine(private val viewModel: OrderHistoryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.uiStateHolder.state
        var oldState: OrdersState
        // Retries whenever another writer changed the state between the read and the swap, so
        // IdleState always ends up set.
        do { oldState = flow.value } while (!flow.compareAndSet(oldState, IdleState))
        viewModel.viewModelScope.launch(block = LoadOrdersLambda(viewModel))
    }
}
