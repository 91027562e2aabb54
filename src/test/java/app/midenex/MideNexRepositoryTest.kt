/*
 * Shows that home cards and detail pages written through DetailPageLoader persist in
 * MideNexRepository. They are read back by later loaders that each start with an empty
 * MemoryPageStore. The test clears the disk store, saves one card and its page, then reads them
 * through a second loader. It then calls refreshAll and checks that a third loader finds no cards.
 * BackendStub is started once for the class, and Koin is stopped after each test.
 */
package app.midenex

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.nativecontent.DetailPageFound
import app.nativecontent.DetailPageLookup
import app.serial.detail.DetailPageLoader
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.NativeDetailPage
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/** The disk store of fetched home cards and pages: what a fresh start reads back. */
@RunWith(AndroidHostRunner::class)
class MideNexRepositoryTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The page is shown only to non-subscribers: showToNonCs is true and the three subscriber
     * flags are false.
     */
    private val page = NativeDetailPage(
        null, "coffee-subscription", "cs", "Coffee subscription", Market.UNITED_KINGDOM, emptyList(),
        showToCsActive = false, showToCsPaused = false, showToCsCancelled = false, showToNonCs = true, pageCta = null,
    )

    /**
     * The card opens the page above through the DETAIL_PAGE action.
     */
    private val card = NativeHomeCard(
        "a", "Try the subscription", null, null, true, null, null, null, true,
        HomeCardAction.DETAIL_PAGE, null, null, page, emptyList(), 1.0, null,
    )

    @Test
    fun storedCardsAndPagesAreReadBackAfterARestartUntilRefreshed() = runBlocking {
        // The Json instance ignores unknown keys, so stored entries still decode when they hold
        // fields the models lack.
        val disk = MideNexRepository(ApplicationProvider.getApplicationContext<Application>(), lazy { Json { ignoreUnknownKeys = true } })
        // Clearing first keeps entries from earlier runs out of the read-back checks.
        disk.clearAll()
        DetailPageLoader(MemoryPageStore(), disk).run {
            loadItems(listOf(card))
            savePage(page)
        }

        // A new memory store, as after a restart: the disk store answers.
        val loader = DetailPageLoader(MemoryPageStore(), disk)
        // The new loader's memory store is empty, so the card can only come from the disk store.
        assertEquals(listOf(card), loader.fetchItems())
        assertEquals(DetailPageFound(page), DetailPageLookup(loader).findDetailPage("coffee-subscription"))

        loader.refreshAll()
        // A loader built after refreshAll gets an empty list, so refreshAll cleared the disk store
        // as well as memory.
        assertEquals(emptyList<NativeHomeCard>(), DetailPageLoader(MemoryPageStore(), disk).fetchItems())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // Runs once before any test in the class.
            BackendStub.start()
        }
    }
}
