package app.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import stream.ActiveStatus
import stream.ConsentViewModel
import stream.LinkItem
import stream.StreamIdle
import stream.StreamSuccess

class StateHolder(initial: StreamSuccess = StreamIdle) {

    private val state = MutableStateFlow(initial)

    fun getState() = state.value

    fun updateState(newValue: StreamSuccess) {
        // update retries the lambda if another writer changes the state meanwhile, so the lambda
        // must stay free of side effects.
        state.update { previous ->
            when (previous) {
                is ConsentViewModel,
                StreamIdle -> newValue
                is ActiveStatus -> {
                    // An active status is only replaced by a state of strictly higher priority;
                    // equal priority keeps the current one.
                    if (newValue.priority > previous.priority) {
                        newValue
                    } else {
                        previous
                    }
                }
                is LinkItem -> previous
            }
        }
    }

    /**
     * Unlike updateState, no priority or state-type rules apply here; the function alone decides
     * the new value.
     */
    fun transformState(function: (StreamSuccess) -> StreamSuccess) {
        state.update { previousValue ->
            function(previousValue)
        }
    }
}
