/*
 * Encodes the home cards list as JSON text and stores it under the repository's home cards key,
 * replacing any earlier value. CachedContentReader decodes it back as a list.
 */
package app.midenex

import androidx.datastore.preferences.core.MutablePreferences
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import kotlinx.serialization.encodeToString

class HomeCardsCacheWriter(private val repository: MideNexRepository, private val homeCards: List<NativeHomeCard>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(cacheScope: MutablePreferences) {
        cacheScope[repository.homeCardsCache] = repository.json.value.encodeToString<List<NativeHomeCard>>(homeCards)
    }
}
