package app.bag6

import androidx.lifecycle.viewModelScope
import app.di5.ErrorState
import kotlinx.coroutines.flow.flow
import pickup.CategoriesMissing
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
    override suspend fun invoke(scope: CoroutineScope) {
        val bagFlow = flow(ForwardCoroutine(viewModel))
        val anotherFlow = flow(FetchAndEmitCoroutine(viewModel, categoryId))

        val lastOrdersFlow = flow(LoadWithLimitCoroutine(viewModel))

        // suspends until the combined flow completes, then starts the order summary
        combine(
            bagFlow,
            anotherFlow,
            lastOrdersFlow,
            CategoryListBuilder(viewModel),
        ).collect { state ->
            // No bag or no categories: the screen model is missing, which shows the error view.
            if (state == null) {
                viewModel.eventCallback.accept(CategoriesMissing)
                viewModel.stateHolder.state.value = CategoriesUiState(ErrorState())
            } else {
                viewModel.stateHolder.state.value = state
            }
        }

        // The summary runs in viewModelScope, so it continues past this scope's cancellation.
        viewModel.viewModelScope.launch(block = UpdateSummaryCoroutine(viewModel))
    }
}
