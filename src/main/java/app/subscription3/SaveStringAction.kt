/*
 * Edit callback writing the String given at construction under appPushStateKey.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences as CacheScope

class SaveStringAction(private val value: String) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.appPushStateKey, value) }
}
