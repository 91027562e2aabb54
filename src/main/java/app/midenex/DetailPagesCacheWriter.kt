/*
 * Encodes the detail pages map as JSON text and stores it under the repository's detail pages key,
 * replacing any earlier value. CachedContentReader case 0 decodes it back as the same map type.
 */
package app.midenex

import androidx.datastore.preferences.core.MutablePreferences
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import kotlinx.serialization.encodeToString

class DetailPagesCacheWriter(private val repository: MideNexRepository, private val detailPages: LinkedHashMap<String, NativeDetailPage>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(cacheScope: MutablePreferences) {
        cacheScope[repository.detailPagesCache] = repository.json.value.encodeToString<Map<String, NativeDetailPage>>(detailPages)
    }
}
