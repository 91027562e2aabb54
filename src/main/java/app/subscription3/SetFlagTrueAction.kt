package app.subscription3

import f2.CacheScope

/**
 * Sets the flag to true. Nothing here ever sets it back.
 */
class SetFlagTrueAction : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.flagKey, true) }
}
