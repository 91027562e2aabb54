package app.pagecache

import kotlinx.coroutines.CoroutineScope

/**
 * Saves [value] under [key] in both stores of [cache].
 */
internal class SaveEntriesLambda(val cache: TwoLevelPageCache, val key: String, val value: String) : suspend (CoroutineScope) -> Unit {
    /**
     * Writes the primary store first, so if it fails the secondary store is left unchanged.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        cache.primaryCache.put(key, value)
        cache.secondaryCache.put(key, value)
    }

}
