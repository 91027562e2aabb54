/*
 * Edit callback that sets the loginStatusOnceKey flag to true in the preferences.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences as CacheScope

class SetSecondFlagTrueAction : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.loginStatusOnceKey, true) }
}
