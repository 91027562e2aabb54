/*
 * Holds pages in memory only, and each read, write and clear locks the same map.
 */
package cache

import store.PageStore

class MemoryCache : PageStore {
    private val entries = linkedMapOf<String, String>()

    override suspend fun get(key: String): String? = synchronized(entries) { entries[key] }

    /**
     * Putting an existing key overwrites its value.
     */
    override fun put(key: String, value: String) {
        synchronized(entries) { entries[key] = value }
    }

    override fun clear() {
        synchronized(entries) { entries.clear() }
    }
}
