/*
 * Same edit as ClearSubscriptionAction: removes the subscription entry from the preferences being
 * edited.
 */
package app.subscription3

import androidx.datastore.preferences.core.MutablePreferences as CacheScope

class ClearSubscriptionTask : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.remove(SubscriptionPrefs.subscriptionKey) }
}
