/*
 * Keeps home cards and detail pages in process memory. Each read and write holds the instance
 * lock, so other coroutines see a list replacement or a page save as a whole. Pages are keyed by
 * pageId, so saving the same id again replaces the old page.
 */
package app.midenex

import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import datasource.DetailPageDataSource

class MemoryPageStore : DetailPageDataSource {
    val homeCards = mutableListOf<NativeHomeCard>()
    val pages = mutableMapOf<String, NativeDetailPage>()

    /**
     * Returns a copy, so later saves and clears do not change what a caller already holds.
     */
    override suspend fun loadHomeCards(): List<NativeHomeCard> = synchronized(this) { homeCards.toList() }

    /**
     * An unknown id returns null.
     */
    override suspend fun getPage(pageId: String): NativeDetailPage? = synchronized(this) { pages[pageId] }

    override suspend fun saveHomeCards(cards: List<NativeHomeCard>) {
        synchronized(this) {
            homeCards.clear()
            homeCards.addAll(cards)
        }
    }

    override suspend fun savePage(page: NativeDetailPage) {
        synchronized(this) {
            pages[page.pageId] = page
        }
    }

    override suspend fun clearAll() {
        synchronized(this) {
            homeCards.clear()
            pages.clear()
        }
    }
}
