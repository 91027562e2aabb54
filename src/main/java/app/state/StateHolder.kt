package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class StateHolder<T>(initial: T) {

    val state = MutableStateFlow(initial)

    val value: T get() = state.value

    fun getState() = state.value

    fun updateState(newValue: T) {
        // update retries the lambda if another writer changes the state meanwhile, so the lambda
        // must stay free of side effects.
        state.update { newValue }
    }

    /** Replaces the state with what [function] makes of the current one. */
    fun setState(function: (T) -> T) = transformState(function)

    /** Same as [setState]. */
    fun editState(function: (T) -> T) = transformState(function)

    /** The function alone decides the new value from the current one. */
    fun transformState(function: (T) -> T) {
        state.update { previousValue ->
            function(previousValue)
        }
    }
}
