/*
 * Runs as a suspend block that first sets the order-now view model's state to IdleState, then
 * launches a new OrderNowLoadCoroutine in viewModelScope, so that coroutine starts from the idle
 * state.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.order.state.IdleState
import app.ordernow.OrderNowLoadCoroutine
import app.ordernow.OrderNowViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StateResetCoroutine(val viewModel: OrderNowViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.stateHolder.state.update { IdleState }
        viewModel.viewModelScope.launch(block = OrderNowLoadCoroutine(viewModel))
    }
}
