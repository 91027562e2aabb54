/*
 * Fetches content through CMSService (home cards), DetailPageService (detail pages) and
 * OrderNowService (the order-now screen), all built on ContentfulRepository and backed by
 * BackendStub. DetailPageViewModel covers the page screen. The card and page services share one
 * DetailPageLoader whose disk level is the `disk` MemoryPageStore, so tests read disk.homeCards
 * and disk.pages to see what was kept. repository() starts BackendStub on each call, and the
 * @After method stops it. market() builds a MarketConfigRepository for a given market. Analytics
 * event names from the screen test collect in `tracked`.
 */
package app.nativecontent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import analytics.AnalyticsProvider
import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import app.contentful.ContentfulRepository
import app.detail.DetailPageViewModel
import app.navigation3.DeepLinkRouter
import app.navigation3.NavigationDispatcher
import app.detail.state.DetailState
import app.detail.state.Loaded
import app.detail.state.Loading
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.state.StateHolder
import app.translations2.ModelHolder
import app.ui.model.UiIconFeatureList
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
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import session.LocaleSource
import stubs.backend.BackendStub

/** Job 26: home cards, detail pages and the order-now screen from the content service stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentServiceTest {

    /**
     * JUnit builds a new instance for each test, so this store starts empty in every test.
     */
    private val disk = MemoryPageStore()
    /**
     * The loader writes through to `disk`. Its memory store is not kept anywhere the tests can
     * read.
     */
    private val loader = DetailPageLoader(MemoryPageStore(), disk)

    /**
     * BackendStub is started before the client is created, on every call.
     */
    private fun repository(): ContentfulRepository {
        BackendStub.start()
        return ContentfulRepository(ContentfulRepository.createClient(), EntryMapper())
    }

    private fun market(market: Market): MarketConfigRepository {
        // The session store is set to the requested market and passed as both arguments of
        // LocaleSource. The other two lazy dependencies are empty lambdas.
        val store = MemorySessionStore().apply { setMarket(market) }
        return MarketConfigRepository(ApplicationProvider.getApplicationContext(), lazy { LocaleSource(store, store) }, lazy { }, lazy { })
    }

    private val tracked = mutableListOf<String>()
    /**
     * Each trackEvent call appends the event's name. A null event throws because of the !!
     * operator.
     */
    private val events = object : tracking.AnalyticsListener {
        override fun setUserProperty(key: String?, value: String?) {}
        override fun logException(exception: Exception?) {}
        override fun setUserId(userId: String) {}
        override fun log(message: String?) {}
        override fun trackEvent(event: analytics.event.AnalyticsEvent?) { tracked.add(event!!.eventName) }
    }

    @After
    fun stopStandIn() = BackendStub.stop()

    /**
     * The second request argument is "active" only when the state's isActiveSubscriber is true,
     * and "none" otherwise.
     */
    private fun request(filter: SubscriberState, market: Market = Market.UNITED_KINGDOM) =
        HomeCardRequest("registered", if (filter.isActiveSubscriber) "active" else "none", market, filter)

    @Test
    fun homeCardsOfTheUsersMarketAndStateAreFetchedWithTheirDetailPageAndKept() = runBlocking {
        val result = CMSService(repository(), loader).getHomeCards(request(SubscriberState(true, false, false, false)))

        // The cast throws if the service returned anything other than CardsFetchSuccess.
        val cards = (result as CardsFetchSuccess).cards
        assertEquals(listOf("cs-signup", "order-ahead", "ways-to-order"), cards.map { it.reference })
        // The first card carries its detail page. The page has a signup CTA and four sections, and
        // the third section is an icon feature list with two items.
        val page = cards[0].detailPage!!
        assertEquals("coffee-subscription", page.pageId)
        assertEquals(PageCtaAction.COFFEE_SUB_SIGNUP, page.pageCta!!.action)
        assertEquals(4, page.sections.size)
        assertEquals(2, (page.sections[2] as DetailSection.IconFeatureList).items.size)
        assertEquals(800, cards[0].image!!.width)
        // The fetched cards were also kept in the loader's disk store.
        assertEquals(cards, disk.homeCards)

        // A different subscriber state returns a different set of cards: here only wallet cards.
        val active = CMSService(repository(), loader).getHomeCards(request(SubscriberState(false, true, false, false)))
        assertEquals(listOf(HomeCardAction.WALLET), (active as CardsFetchSuccess).cards.map { it.action })
    }

    @Test
    fun detailPageAndOrderNowScreenComeInTheMarketsLocale() = runBlocking {
        val page = DetailPageService(market(Market.UNITED_KINGDOM), repository(), loader).fetchDetailPage("coffee-subscription")
        assertEquals("Coffee subscription", (page as DetailPageReceived).data.title)
        // The fetched page is stored in the disk store under its page id.
        assertEquals(page.data, disk.pages["coffee-subscription"])

        // The order-now service uses the repository directly and does not use the loader.
        val orderNow = OrderNowService(market(Market.UNITED_KINGDOM), repository()).getOrderNowScreen()
        assertEquals(listOf("collect", "delivery"), (orderNow as OrderNowDataReceived).data.items.map { it.id })
    }

    @Test
    fun unknownPageIsAnErrorAndAnUnreachableServiceAFailure() = runBlocking {
        // An unknown page id comes back as the DetailPageError result, not as an exception.
        assertEquals(DetailPageError, DetailPageService(market(Market.UNITED_KINGDOM), repository(), loader).fetchDetailPage("no-such-page"))
        BackendStub.stop()
        // The base URL property is pointed at an unreachable address before the new client is
        // built, so the following fetch cannot reach any service.
        System.setProperty("valranor.content.baseUrl", "http://127.0.0.1:9/")
        val client = ContentfulRepository(ContentfulRepository.createClient(), EntryMapper())
        assertTrue(CMSService(client, loader).getHomeCards(request(SubscriberState(true, false, false, false))) is CardsFetchError)
        // In this test the only earlier call fetched a page, so an empty card list here shows that
        // a failed fetch stores no cards.
        assertEquals(emptyList<Any>(), disk.homeCards)
    }

    @Test
    fun nativeDetailPageScreenLoadsThePageOnceAndShowsAMissingPage() {
        val uk = market(Market.UNITED_KINGDOM)
        // Each call builds a separate view model with its own StateHolder starting at Loading. The
        // same `events` listener fills all three slots of CompositeAnalyticsListener.
        fun viewModel() = DetailPageViewModel(
            DetailPageLookup(loader), DetailPageService(uk, repository(), loader),
            TranslationResolver(ModelHolder(), LocalizedTextProvider(ApplicationProvider.getApplicationContext()), uk),
            loader, AnalyticsTracker(CompositeAnalyticsListener(events, events, events)), StateHolder<DetailState>(Loading), AnalyticsProvider(),
            app.detail.DetailPageActions(navigation.FeatureFlagReader(NavigationDispatcher()), DeepLinkRouter(NavigationDispatcher()), uk),
        )
        val screen = viewModel()
        screen.initialise("coffee-subscription")
        // Idling the main looper runs the work initialise posted, so uiState has settled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails unless the screen reached Loaded.
        val page = (screen.uiState.value as Loaded).uiNativeDetailPage
        assertEquals("Coffee subscription", page.title)
        assertEquals("Subscribe", page.pageCta!!.label)
        assertEquals(listOf("Five drinks a day", "Any shop"), (page.sections[2] as UiIconFeatureList).items.map { it.title })

        val missing = viewModel()
        missing.initialise("no-such-page")
        shadowOf(Looper.getMainLooper()).idle()
        // `tracked` must equal exactly three entries, so the successful load of the first screen
        // records no events.
        assertTrue(missing.uiState.value is app.detail.state.UnknownError)
        // each of the three listeners hears the failure
        assertEquals(List(3) { "unknown_error" }, tracked)
    }
}
