/*
 * Checks that TwoLevelPageCache copies a value found only in the secondary store into the primary
 * store, and returns null when neither store has the key.
 */
package app.pagecache

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import store.PageStore

class TwoLevelPageCacheTest {

    /**
     * A map-backed PageStore. get returns null for a missing key, which is how a cache miss shows.
     */
    private class MapStore : PageStore {
        val map = mutableMapOf<String, String>()
        override suspend fun get(key: String) = map[key]
        override fun put(key: String, value: String) { map[key] = value }
        override fun clear() = map.clear()
    }

    @Test
    fun aSecondaryHitIsCopiedIntoThePrimaryStore() = runBlocking {
        val primary = MapStore()
        val secondary = MapStore().apply { map["sku-1"] = "Flat white" }
        val cache = TwoLevelPageCache(primary, secondary)

        // The primary store is empty, so the value can only come from the secondary store.
        assertEquals("Flat white", cache.findPage("sku-1"))
        assertEquals("Flat white", primary.map["sku-1"])
        // The key is absent from both stores, so the result is null.
        assertNull(cache.findPage("sku-2"))
    }
}
