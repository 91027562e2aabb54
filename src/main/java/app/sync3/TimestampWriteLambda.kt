/*
 * Edit block that stores the captured timestamp under the owner's session start time key in the
 * preferences being edited.
 */
package app.sync3

import androidx.datastore.preferences.core.MutablePreferences

internal class TimestampWriteLambda(private val owner: PrefsSessionStore, private val timestamp: Long) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(it: MutablePreferences) {
        it[owner.sessionStartTimeKey] = timestamp
    }
}
