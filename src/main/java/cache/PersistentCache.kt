/*
 * Persists pages in a Preferences DataStore as one JSON-encoded map stored under a single key.
 * Each get reads and decodes the whole map, and each put loads it, changes one entry, then
 * re-encodes and saves it. put and clear return at once and finish on an IO coroutine, so a get
 * made right after them may still see old data. Puts are serialized by the mutex, but clear does
 * not take it.
 */
package cache

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import json.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import store.PageStore

@Suppress("TooManyFunctions")
class PersistentCache(
    private val context: Context,
    private val serializer: JsonCodec,
) : PageStore {
    private val mutex = Mutex()

    private val storeKey by lazy { stringPreferencesKey("all") }

    private val Context.cacheModuleStore by preferencesDataStore(CACHE_STORE_NAME)

    override suspend fun get(key: String): String? = loadStoredMap()[key]

    override fun put(key: String, value: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Holding the lock across the read and the write keeps concurrent puts from dropping
            // each other's keys.
            mutex.withLock {
                val updated = loadStoredMap().toMutableMap()
                updated[key] = value
                val encoded = serializer.encodeToString(
                    MapSerializer(String.serializer(), String.serializer()),
                    updated,
                )
                context.cacheModuleStore.edit { prefs ->
                    prefs[storeKey] = encoded
                }
            }
        }
    }

    override fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            context.cacheModuleStore.edit { prefs ->
                prefs.clear()
            }
        }
    }

    private suspend fun loadStoredMap(): Map<String, String> {
        // Returns an empty map when nothing is stored yet, for example before the first put or
        // after clear.
        val raw = context.cacheModuleStore.data
            .map { prefs -> prefs[storeKey] }
            .first()
            ?: return emptyMap()
        return serializer.decodeFromString(MapSerializer(String.serializer(), String.serializer()), raw)
    }

    private companion object {
        private const val CACHE_STORE_NAME = "cache_data_store"
    }
}
