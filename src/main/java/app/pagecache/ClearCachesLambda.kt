package app.pagecache

import dn.C_2

/**
 * Clears both stores of [cache].
 */
internal class ClearCachesLambda(val cache: TwoLevelPageCache) : suspend (C_2) -> Unit {
    /**
     * Clears the primary store first; a failure there leaves the secondary store untouched.
     */
    override suspend operator fun invoke(scope: C_2) {
        cache.primaryCache.clear()
        cache.secondaryCache.clear()
    }

}
