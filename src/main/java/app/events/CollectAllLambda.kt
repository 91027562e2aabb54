/*
 * Collects the channel's flow until it ends, writing each error event into the Compose state so
 * the state always shows the latest one.
 */
package app.events

import androidx.compose.runtime.MutableState
import app.error.ApiError
import kotlinx.coroutines.flow.FlowCollector

suspend fun EventChannel.collectAll(state: MutableState<ApiError?>) {
    val events = ArrayList<ApiError>()
    val collector = FlowCollector<ApiError> { event ->
        events.add(event)
        state.value = event
    }
    flow().collect(collector)
}
