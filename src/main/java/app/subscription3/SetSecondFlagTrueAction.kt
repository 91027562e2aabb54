package app.subscription3

import f2.CacheScope

/**
 * Sets the second flag to true. Nothing here ever resets it.
 */
class SetSecondFlagTrueAction : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) { scope.set(SubscriptionPrefs.secondFlagKey, true) }
}
