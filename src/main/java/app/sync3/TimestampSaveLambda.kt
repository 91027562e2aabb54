/*
 * Suspend function object that records the given timestamp as the owner's session start time. It
 * edits the session DataStore from ApiClientProvider with a TimestampWriteLambda and never uses
 * its scope argument.
 */
package app.sync3

import androidx.datastore.preferences.core.edit
import app.storage.ApiClientProvider
import kotlinx.coroutines.CoroutineScope

internal class TimestampSaveLambda(private val owner: PrefsSessionStore, private val timestamp: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val timestamp = this.timestamp
        val flow = ApiClientProvider.sessionDataStore(owner.context)
        val lamda = TimestampWriteLambda(owner, timestamp)

        flow.edit(lamda)
    }
}
