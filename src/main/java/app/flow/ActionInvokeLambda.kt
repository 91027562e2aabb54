/*
 * Suspend callable that invalidates the given string key under the owner's cache key in a cache
 * scope.
 */
package app.flow

import app.cache.CacheScope
import app.cache.CacheKey

internal class ActionInvokeLambda(
    private val owner: ApplyDiscountContinuation,
    private val key: String,
) {
    suspend operator fun invoke(scope: CacheScope): Unit =
        scope.invalidate(owner.cacheKey.value as CacheKey, key)
}
