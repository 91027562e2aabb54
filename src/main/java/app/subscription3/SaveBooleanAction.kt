/*
 * Edit callback writing the Boolean given at construction under checkCsStatusKey in the
 * preferences.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences as CacheScope

class SaveBooleanAction(private val value: Boolean) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.checkCsStatusKey, value) }
}
