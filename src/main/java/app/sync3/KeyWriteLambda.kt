/*
 * Edit block that stores the captured text under the owner's market locale key in the preferences
 * being edited.
 */
package app.sync3

import androidx.datastore.preferences.core.MutablePreferences

internal class KeyWriteLambda(private val owner: PrefsSessionStore, private val text: String) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(it: MutablePreferences) {
        it[owner.marketLocaleKey] = text
    }
}
