/*
 * Tests DetailPageLoader's two levels, each a MemoryPageStore, through HomeCardFinder and
 * DetailPageLookup. The first test seeds only the disk level and checks that lookups find entries
 * and copy them into memory. The second test checks that a new loadItems replaces earlier cards
 * and that refreshAll empties what fetchItems returns.
 */
package app.nativecontent

import app.midenex.MemoryPageStore
import app.serial.detail.DetailPageLoader
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NativeContentStoreTest {

    private val page = NativeDetailPage(
        null, "coffee-subscription", "cs", "Coffee subscription", Market.UNITED_KINGDOM, emptyList(),
        showToCsActive = false, showToCsPaused = false, showToCsCancelled = false, showToNonCs = true, pageCta = null,
    )

    /**
     * Cards differ only by reference. The expected HomeCardFound holds a new card instance, so the
     * match relies on value equality.
     */
    private fun card(reference: String) = NativeHomeCard(
        reference, "Try the subscription", null, null, true, null, null, null, true,
        HomeCardAction.DETAIL_PAGE, null, null, page, emptyList(), 1.0, null,
    )

    @Test
    fun savedCardsAndPagesAreFoundAndCachedInMemory() = runBlocking {
        val memory = MemoryPageStore()
        val disk = MemoryPageStore()
        disk.saveHomeCards(listOf(card("a"), card("b")))
        disk.savePage(page)
        val loader = DetailPageLoader(memory, disk)

        assertEquals(HomeCardFound(card("b")), HomeCardFinder(loader).findHomeCard("b"))
        // Finding card "b" copied both disk cards into memory, not just the one that matched.
        assertEquals(2, memory.homeCards.size)
        // A reference present in neither store gives HomeCardNotFound.
        assertEquals(HomeCardNotFound, HomeCardFinder(loader).findHomeCard("c"))
        assertEquals(DetailPageFound(page), DetailPageLookup(loader).findDetailPage("coffee-subscription"))
        // The page found on disk is copied into memory under its page id.
        assertEquals(page, memory.pages["coffee-subscription"])
        assertEquals(PageNotFound, DetailPageLookup(loader).findDetailPage("unknown-page"))
    }

    @Test
    fun freshCardsReplaceTheStoredOnesAndRefreshClearsBothStores() = runBlocking {
        val memory = MemoryPageStore()
        val disk = MemoryPageStore()
        val loader = DetailPageLoader(memory, disk)
        loader.loadItems(listOf(card("a")))
        loader.loadItems(listOf(card("b")))

        // The second loadItems replaced the first list on disk rather than adding to it.
        assertEquals(listOf("b"), disk.homeCards.map { it.reference })
        loader.refreshAll()
        // After refreshAll, fetchItems finds nothing at either level.
        assertEquals(emptyList<NativeHomeCard>(), loader.fetchItems())
    }
}
