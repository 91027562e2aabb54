/*
 * Runs the app.home4 HomeCardLoader over a HomeCardsRepository built from an AccountTestKit:
 * Retrofit's HomeCardsApi on the back-end stub, the kit's auth, and an app.home2.HomeCardLoader as
 * the cache. One test signs in, then compares the loader's order with the order the cache gives
 * back. The other loads without a session and expects a 401, with the cache left unchanged.
 * BackendStub is stopped after each test.
 */
package app.home4

import account.ui.AccountTestKit
import android.app.Application
import app.config4.DataSourceProvider
import app.home.cards.HomeCardsRepository
import app.result.ErrorResult
import app.result.HomeSuccessResult
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 25: the home cards of the signed-in customer's market, as the home screen loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeCardLoaderTest {

    private val kit = AccountTestKit()
    /**
     * The cache the repository writes into; reading it back with loadHomeCard(false) shows what a
     * load stored.
     */
    private val cache = app.home2.HomeCardLoader(kit.context, DataSourceProvider(Json { ignoreUnknownKeys = true }))
    private val repository = HomeCardsRepository(kit.retrofit.create(HomeCardsApi::class.java), kit.auth, cache, analytics.AnalyticsTracker(analytics.event.CompositeAnalyticsListener()))

    @After
    fun stop() = BackendStub.stop()

    @Test
    fun signedInCustomerGetsTheMarketsCardsAndTheCacheKeepsThemByWeight() = runBlocking {
        kit.signInAlex()
        val result = HomeCardLoader(repository).loadCard() as HomeSuccessResult

        // The loader returns card-cs, card-veggie, card-menu, but the cache gives back card-cs,
        // card-menu, card-veggie: the cache keeps its own order by weight.
        assertEquals(listOf("card-cs", "card-veggie", "card-menu"), result.homeCard.cards.map { it.id })
        assertEquals(listOf("card-cs", "card-menu", "card-veggie"), cache.loadHomeCard(false).cards.map { it.id })
    }

    @Test
    fun withoutASessionTheBackEndRefusesAndTheCacheStaysAsItWas() = runBlocking {
        // Read before the load, so the refused request can be checked against whatever the cache
        // held already.
        val before = cache.loadHomeCard(false)
        val result = HomeCardLoader(repository).loadCard()
        assertEquals(401, (result as ErrorResult).code)
        assertEquals(before, cache.loadHomeCard(false))
    }
}
