/*
 * Loads per-app EES engines into a cache when a lookup misses, using the string key as the app id.
 * On a miss it reads the stored config for that id, parses its byte payload and applies it through
 * the service host, then reads the engine back from the host's config cache. When nothing is
 * stored, the miss stays a null result.
 */
package app.measurement

import cache.CacheBase
import com.google.android.gms.internal.measurement.EesEngine
import util.Preconditions

class CacheLoader(val serviceHost: ServiceHost) : CacheBase<String>(20) {

    override fun loadOnMiss(s: String): Any? {
        Preconditions.checkNotEmpty(s)
        serviceHost.checkReady()
        Preconditions.checkNotEmpty(s)
        val db = serviceHost.services.storage
        Measurement.checkStorageReady(db)
        val stored = db.loadConfig(s)
        // A null row means nothing is applied or logged, and the cache miss resolves to null.
        return if (stored == null) null else {
            val logger = (serviceHost.host as MutableStateFlowWrapper).logger
            MutableStateFlowWrapper.checkLoggerReady(logger)
            logger.verbose.log(s, "Populate EES config from database on cache miss. appId")
            serviceHost.applyConfig(s, serviceHost.parseConfig(s, stored.payload as ByteArray))
            val cache = serviceHost.configCache
            // Looks the value up in a copy of the cache entries taken under the cache lock.
            val map = synchronized(cache.lock) {
                val size = cache.store.map.entries.size
                val copy = LinkedHashMap<Any?, Any?>(size)
                for (entry in cache.store.map.entries) {
                    copy[entry.key] = entry.value
                }
                copy
            }
            // The nullable cast yields null when configCache has no entry for s, but throws
            // ClassCastException if the entry is not an EesEngine.
            map[s] as EesEngine?
        }
    }
}
