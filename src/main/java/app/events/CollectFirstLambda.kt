/*
 * Collects the channel's flow but writes an error into the Compose state only while the state is
 * null, so the first error stays until the state is set back to null.
 */
package app.events

import androidx.compose.runtime.MutableState
import app.error.ApiError
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventChannel.collectFirst(state: MutableState<ApiError?>) {
    val events = ArrayList<ApiError>()
    val collector = FlowCollector<ApiError> { event ->
        events.add(event)
        if (state.value == null) {
            state.value = event
        }
    }
    flow().collect(collector)
}
