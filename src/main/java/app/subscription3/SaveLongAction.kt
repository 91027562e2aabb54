/*
 * Edit callback writing the Long given at construction under toShowWithoutNotifyDateTimeKey in the
 * preferences.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences as CacheScope

class SaveLongAction(private val value: Long) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.toShowWithoutNotifyDateTimeKey, value) }
}
