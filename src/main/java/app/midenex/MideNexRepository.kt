package app.midenex

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import datasource.DetailPageDataSource
import inject.DependencyLazy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import storage.ApiClientProvider

/**
 * Keeps home cards and detail pages as encoded strings in the shared preferences DataStore, one
 * key per kind; decoding and encoding go through source.
 */
class MideNexRepository(
    val application: Application,
    val source: DependencyLazy
) : DetailPageDataSource {
    val homeCardsCache = stringPreferencesKey("server_driven_home_cards")
    val detailPagesCache = stringPreferencesKey("server_driven_detail_pages")

    override suspend fun loadHomeCards(): List<NativeHomeCard> {
        val data = ApiClientProvider.dataStore(application).data
        return data.map { preferences -> source.decodeHomeCards(preferences[homeCardsCache]) }.first()
    }

    override suspend fun getPage(pageId: String): NativeDetailPage? {
        val data = ApiClientProvider.dataStore(application).data
        // Decodes every stored page to answer one lookup; an unknown pageId yields null.
        return data.map { preferences -> source.decodePages(preferences[detailPagesCache]) }.first()[pageId]
    }

    override suspend fun saveHomeCards(cards: List<NativeHomeCard>) {
        ApiClientProvider.dataStore(application).edit { preferences ->
            preferences[homeCardsCache] = source.encodeHomeCards(cards)
        }
    }

    override suspend fun clearAll() {
        // Clears every key in this DataStore, not only the two keys this class writes.
        ApiClientProvider.dataStore(application).edit { it.clear() }
    }

    /**
     * Read and write are separate steps, so two concurrent savePage calls can each read the old
     * map and the later edit drops the other page.
     */
    override suspend fun savePage(page: NativeDetailPage) {
        val data = ApiClientProvider.dataStore(application).data
        // Copies the decoded map so the new page can be added before encoding the whole set back
        // under one key.
        val pages = data.map { preferences -> source.decodePages(preferences[detailPagesCache]) }.first().toMutableMap()
        pages[page.pageId] = page
        ApiClientProvider.dataStore(application).edit { preferences ->
            preferences[detailPagesCache] = source.encodePages(pages)
        }
    }
}
