/*
 * A source of error events: a flow to collect, plus a suspending and a non-suspending way to send
 * into it.
 */
package app.events

import app.error.ApiError
import kotlinx.coroutines.flow.Flow

interface EventChannel {
    fun flow(): Flow<ApiError>
    suspend fun send(event: ApiError)
    fun trySend(event: ApiError): Boolean
}
