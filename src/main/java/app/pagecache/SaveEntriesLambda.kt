package app.pagecache

import dn.C_2

/**
 * Saves [value] under [key] in both stores of [cache].
 */
internal class SaveEntriesLambda(val cache: TwoLevelPageCache, val key: String, val value: String) : suspend (C_2) -> Unit {
    /**
     * Writes the primary store first, so if it fails the secondary store is left unchanged.
     */
    override suspend operator fun invoke(scope: C_2) {
        cache.primaryCache.save(key, value)
        cache.secondaryCache.save(key, value)
    }

}
