/*
 * Suspend function object that edits the owner's session DataStore from ApiClientProvider. It
 * passes a TimestampFetchTask, built from the owner and the timestamp, as the edit block.
 */
package app.sync3

import androidx.datastore.preferences.core.edit
import app.storage.ApiClientProvider
import kotlinx.coroutines.CoroutineScope

internal class TimestampSyncLambda(private val owner: PrefsSessionStore, private val timestamp: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timestamp = this.timestamp
        val flow = ApiClientProvider.sessionDataStore(owner.context)
        val lamda = TimestampFetchTask(owner, timestamp)

        flow.edit(lamda)
    }
}
