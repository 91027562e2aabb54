package app.subscription3

import f2.CacheScope

/**
 * Overwrites any earlier value under the string key.
 */
class SaveStringAction(private val value: String) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.stringKey, value) }
}
