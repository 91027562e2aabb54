/*
 * Maps each emitted preferences snapshot to decoded cached content and forwards it to the wrapped
 * collector. caseIndex picks the entry: 0 reads detail pages as a string-keyed map, and any other
 * value reads home cards as a list. Both are decoded with the repository's json.
 */
package app.midenex

import androidx.datastore.preferences.core.Preferences
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

class CachedContentReader(
    private val collector: FlowCollector<Any?>,
    private val repository: MideNexRepository,
    private val caseIndex: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(cacheScope: Preferences) {
        when (caseIndex) {
            0 -> {
                val encodedValue = cacheScope[repository.detailPagesCache]
                // A key that was never written gives an empty map instead of null, so an unwritten
                // cache reads as empty.
                val result = if (encodedValue == null) {
                    emptyMap<String, NativeDetailPage>()
                } else {
                    repository.json.value.decodeFromString<Map<String, NativeDetailPage>>(encodedValue)
                }
                collector.emit(result)
            }

            else -> {
                val encodedValue = cacheScope[repository.homeCardsCache]
                // The home cards branch likewise maps an absent key to an empty list.
                val result = if (encodedValue == null) {
                    emptyList<NativeHomeCard>()
                } else {
                    repository.json.value.decodeFromString<List<NativeHomeCard>>(encodedValue)
                }
                collector.emit(result)
            }
        }
    }
}
