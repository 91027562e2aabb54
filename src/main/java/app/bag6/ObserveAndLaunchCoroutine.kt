package app.bag6

import androidx.lifecycle.viewModelScope
import collectors.BagStateCollector
import flowbuilder.SuspendFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ObserveAndLaunchCoroutine(
    private val viewModel: BagViewModel,
    private val categoryId: String
) : SuspendFn {
    /**
     * The three single-value flows are combined by the list builder and collected into the bag
     * state.
     */
    override suspend fun CoroutineScope.invoke() {
        val bagFlow = SuspendFlow(ForwardCoroutine(viewModel))
        val anotherFlow = SuspendFlow(FetchAndEmitCoroutine(viewModel, categoryId))

        val lastOrdersFlow = SuspendFlow(LoadWithLimitCoroutine(viewModel))

        // suspends until the combined flow completes, then starts the order summary
        combine(
            bagFlow,
            anotherFlow,
            lastOrdersFlow,
            CategoryListBuilder(viewModel),
        ).collect(BagStateCollector(viewModel, 18))

        // The summary runs in viewModelScope, so it continues past this scope's cancellation.
        viewModel.viewModelScope.launch(block = UpdateSummaryCoroutine(viewModel))
    }
}
