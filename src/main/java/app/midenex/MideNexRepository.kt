/*
 * Serves the page data source from the serverContentDataStore preferences. Reads collect its data
 * flow through CachedContentReader and keep only the first emitted value, and writes run through
 * edit with a writer or clearing lambda. Home cards and the detail-page map each sit under one key
 * below, so saving a single page rewrites the whole map.
 */
package app.midenex

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import app.settings.store.serverContentDataStore
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import datasource.DetailPageDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * Keeps home cards and detail pages as encoded strings in the shared preferences DataStore, one
 * key per kind; decoding and encoding go through json.
 */
class MideNexRepository(
    val application: Application,
    val json: Lazy<Json>
) : DetailPageDataSource {
    val homeCardsCache = stringPreferencesKey("server_driven_home_cards")
    val detailPagesCache = stringPreferencesKey("server_driven_detail_pages")

    /**
     * Calling first() ends collection after one value, which gives the current snapshot. The
     * reader gets 1 here and 0 in the page methods, and its value is cast to a list.
     */
    override suspend fun loadHomeCards(): List<NativeHomeCard> {
        val data = application.serverContentDataStore.data
        @Suppress("UNCHECKED_CAST")
        return flow<Any?> { data.collect(CachedContentReader(this, this@MideNexRepository, 1)) }.first() as List<NativeHomeCard>
    }

    override suspend fun getPage(pageId: String): NativeDetailPage? {
        val data = application.serverContentDataStore.data
        // An id absent from the map becomes null through the nullable cast.
        return (flow<Any?> { data.collect(CachedContentReader(this, this@MideNexRepository, 0)) }.first() as Map<*, *>)[pageId] as NativeDetailPage?
    }

    override suspend fun saveHomeCards(cards: List<NativeHomeCard>) {
        application.serverContentDataStore.edit(HomeCardsCacheWriter(this, cards))
    }

    override suspend fun clearAll() {
        application.serverContentDataStore.edit(CacheClearLambda())
    }

    override suspend fun savePage(page: NativeDetailPage) {
        val data = application.serverContentDataStore.data
        @Suppress("UNCHECKED_CAST")
        val pages = LinkedHashMap(flow<Any?> { data.collect(CachedContentReader(this, this@MideNexRepository, 0)) }.first() as Map<String, NativeDetailPage>)
        pages[page.pageId] = page
        application.serverContentDataStore.edit(DetailPagesCacheWriter(this, pages))
    }
}
