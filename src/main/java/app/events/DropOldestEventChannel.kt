/*
 * Backs the channel with a shared flow that replays the last error to each new collector and drops
 * the oldest buffered event when full, so sending never suspends.
 */
package app.events

import app.error.ApiError
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class DropOldestEventChannel : EventChannel {
    private val buffer = MutableSharedFlow<ApiError>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun flow(): Flow<ApiError> = buffer
    override suspend fun send(event: ApiError) {
        buffer.emit(event)
    }

    /**
     * With DROP_OLDEST overflow, tryEmit always succeeds and returns true.
     */
    override fun trySend(event: ApiError): Boolean = buffer.tryEmit(event)
}
