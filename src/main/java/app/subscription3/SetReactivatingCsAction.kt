/*
 * Writes the given flag under reactivatingCsKey, and mode 5 of SubscriptionSyncCollector reads it
 * back, with a missing entry giving false.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences

class SetReactivatingCsAction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        scope[SubscriptionPrefs.reactivatingCsKey] = value
    }
}
