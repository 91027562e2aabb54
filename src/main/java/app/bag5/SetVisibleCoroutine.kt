package app.bag5

public class SetVisibleCoroutine(val viewModel: BagViewModel, val enabled: Boolean) {

    public suspend fun invoke() {
        val stateFlow = viewModel.stateStore.state
        // Retry until the state is swapped without a concurrent change in between
        while (true) {
            val current = stateFlow.value
            // The loop exits only once compareAndSet sees an unchanged value, so a racing writer's
            // change is kept.
            val currentState = stateFlow.value as BagViewState
            val newState = currentState.copy(isVisible = enabled)
            if (stateFlow.compareAndSet(current, newState)) {
                break
            }
        }
    }
}
