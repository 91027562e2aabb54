/*
 * Runs as a suspend block taking a CoroutineScope and empties the primary store before the
 * secondary one.
 */
package app.pagecache

import kotlinx.coroutines.CoroutineScope

/**
 * Clears both stores of [cache].
 */
internal class ClearCachesLambda(val cache: TwoLevelPageCache) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        cache.primaryCache.clear()
        cache.secondaryCache.clear()
    }

}
