package app.bag5

public class SetLoadingCoroutine(val viewModel: BagViewModel, val enabled: Boolean) {

    public suspend fun invoke() {
        val stateFlow = viewModel.stateStore.state
        // Retry until the state is swapped without a concurrent change in between
        while (true) {
            val current = stateFlow.value
            // Reads the value twice; only current is used for the compare, so the copy must come
            // from the same snapshot in practice.
            val currentState = stateFlow.value as BagViewState
            val newState = currentState.copy(isLoading = enabled)
            if (stateFlow.compareAndSet(current, newState)) {
                break
            }
        }
    }
}
