package app.pagecache

import store.PageStore

/**
 * Combines two page stores. A lookup is done in the [primaryCache] first and falls back to the
 * [secondaryCache]; a page found only in the secondary one is then copied into the primary one.
 */
internal class TwoLevelPageCache(
    val primaryCache: PageStore,
    val secondaryCache: PageStore
) {

    /**
     * Returns null only when neither store holds the key; a secondary hit is copied up before
     * returning.
     */
    suspend fun findPage(pageKey: String): String? {
        // find page from primary cache
        val primaryCachePageData = primaryCache.get(pageKey)
        if (primaryCachePageData != null) {
            return primaryCachePageData
        }

        // find page from secondary cache
        // if found, cache it in the primary
        val secondaryCachePageData = secondaryCache.get(pageKey)
        if (secondaryCachePageData != null) {
            // Copying the hit up lets the next lookup for this key stop at the primary store.
            primaryCache.put(pageKey, secondaryCachePageData)
        }
        return secondaryCachePageData
    }
}
