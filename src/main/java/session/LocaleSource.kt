package session

import kotlinx.coroutines.flow.firstOrNull
import java.util.UUID

class LocaleSource(
    val primaryStore: DiskCache,
    val secondaryStore: DiskCache
) {
    /**
     * Returns the stored id, taking it from the secondary store or generating a new one
     * when the primary store has none, and saving it to both stores.
     */
    fun getOrCreateId(): String {
        // A non-empty primary id is returned without reading or writing the secondary store.
        primaryStore.getAnonymousId()?.takeIf { it.isNotEmpty() }?.let { return it }
        // An empty string counts as missing. A new UUID is made only when both stores are empty,
        // and both stores then get the same id.
        val id = secondaryStore.getAnonymousId()?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
        primaryStore.setAnonymousId(id)
        secondaryStore.setAnonymousId(id)
        return id
    }

    /**
     * Reads the market locale from the primary store, falling back to the secondary store
     * and copying a non-blank fallback value into the primary store.
     */
    suspend fun fetchLocale(): String {
        // A blank primary value counts as missing.
        val locale = primaryStore.marketLocale.firstOrNull()?.takeIf { it.isNotBlank() }
        if (locale != null) {
            return locale
        }
        // A blank secondary value is returned but not copied. A null from both stores yields "".
        return secondaryStore.marketLocale.firstOrNull()?.also {
            if (it.isNotBlank()) primaryStore.setMarketLocale(it)
        }.orEmpty()
    }

    /**
     * Parsed as (primary ?: secondary.also { ... }) == true, because ?: binds tighter than ==. The
     * secondary store is read only when primary is null, and a null there stores false.
     */
    fun resolveFlag(): Boolean {
        return primaryStore.getPerformanceConsent() ?: secondaryStore.getPerformanceConsent().also {
            val flagValue = it == true
            primaryStore.setPerformanceConsent(flagValue)
        } == true
    }
}
