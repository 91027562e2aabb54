package app.nativecontent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contentful.ContentfulRepository
import app.contentful.domain.HomeCardRequest
import app.contentful.mapper.EntryMapper
import app.market.MarketConfigRepository
import app.midenex.MemoryPageStore
import app.serial.detail.DetailPageLoader
import app.sync3.MemorySessionStore
import app.zallarex.serializers.SubscriberState
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.zallarex.domain.model.DetailSection
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.PageCtaAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub

/** Job 26: home cards, detail pages and the order-now screen from the content service stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentServiceTest {

    private val disk = MemoryPageStore()
    private val loader = DetailPageLoader(MemoryPageStore(), disk)

    private fun repository(): ContentfulRepository {
        BackendStub.start()
        return ContentfulRepository(ContentfulRepository.createClient(), EntryMapper())
    }

    private fun market(market: Market): MarketConfigRepository {
        val store = MemorySessionStore().apply { setMarket(market) }
        return MarketConfigRepository(ApplicationProvider.getApplicationContext(), lazy { LocaleSource(store, store) }, lazy { }, lazy { })
    }

    @After
    fun stopStandIn() = BackendStub.stop()

    private fun request(filter: SubscriberState, market: Market = Market.UNITED_KINGDOM) =
        HomeCardRequest("registered", if (filter.isActiveSubscriber) "active" else "none", market, filter)

    @Test
    fun homeCardsOfTheUsersMarketAndStateAreFetchedWithTheirDetailPageAndKept() = runBlocking {
        val result = CMSService(repository(), loader).getHomeCards(request(SubscriberState(true, false, false, false)))

        val cards = (result as CardsFetchSuccess).cards
        assertEquals(listOf("cs-signup", "order-ahead"), cards.map { it.reference })
        val page = cards[0].detailPage!!
        assertEquals("coffee-subscription", page.pageId)
        assertEquals(PageCtaAction.COFFEE_SUB_SIGNUP, page.pageCta!!.action)
        assertEquals(3, page.sections.size)
        assertEquals(2, (page.sections[2] as DetailSection.IconFeatureList).items.size)
        assertEquals(800, cards[0].image!!.width)
        assertEquals(cards, disk.homeCards)

        val active = CMSService(repository(), loader).getHomeCards(request(SubscriberState(false, true, false, false)))
        assertEquals(listOf(HomeCardAction.WALLET), (active as CardsFetchSuccess).cards.map { it.action })
    }

    @Test
    fun detailPageAndOrderNowScreenComeInTheMarketsLocale() = runBlocking {
        val page = DetailPageService(market(Market.UNITED_KINGDOM), repository(), loader).fetchDetailPage("coffee-subscription")
        assertEquals("Coffee subscription", (page as DetailPageReceived).data.title)
        assertEquals(page.data, disk.pages["coffee-subscription"])

        val orderNow = OrderNowService(market(Market.UNITED_KINGDOM), repository()).getOrderNowScreen()
        assertEquals(listOf("collect", "delivery"), (orderNow as OrderNowDataReceived).data.items.map { it.id })
    }

    @Test
    fun unknownPageIsAnErrorAndAnUnreachableServiceAFailure() = runBlocking {
        assertEquals(DetailPageError, DetailPageService(market(Market.UNITED_KINGDOM), repository(), loader).fetchDetailPage("no-such-page"))
        BackendStub.stop()
        System.setProperty("valranor.content.baseUrl", "http://127.0.0.1:9/")
        val client = ContentfulRepository(ContentfulRepository.createClient(), EntryMapper())
        assertTrue(CMSService(client, loader).getHomeCards(request(SubscriberState(true, false, false, false))) is CardsFetchError)
        assertEquals(emptyList<Any>(), disk.homeCards)
    }
}
