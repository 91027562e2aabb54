package app.orderhistory2

import account.ui.AccountTestKit
import analytics.AnalyticsProvider
import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import app.braze.factory.InMemoryOrderHistoryStore
import app.orderhistory.CombinedHistorySource
import app.orderhistory3.OrderHistoryItemMapper
import app.orders.UiOrderHistoryItem
import app.orders.state.IdleState
import app.orders.state.Loaded
import app.orders.state.OrdersState
import app.pagecache.TwoLevelPageCache
import app.productlist.sections.SectionLoader
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import app.state.StateHolder
import app.time2.TimeParser
import cache.MemoryCache
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Locale

/** Job 21's rule: an order kept on the device is listed with its name, price and collection state (the job on screen: AccountScreenTest). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class OrderHistoryTest {
    private val kit = AccountTestKit()
    private val stored = InMemoryOrderHistoryStore()
    private val clock = SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit))

    private fun viewModel() = OrderHistoryViewModel(
        SectionLoader(CombinedHistorySource(stored, InMemoryOrderHistoryStore())), kit.strings, kit.flags,
        AnalyticsTracker(kit.listener),
        OrderHistoryItemMapper(kit.strings, TwoLevelPageCache(MemoryCache(), MemoryCache()), TimeParser(Locale.UK), clock),
        stored, StateHolder<OrdersState>(IdleState), AnalyticsProvider(),
    )

    private fun price(cents: Int) = Price(cents, "GBP", 2, "£%.2f".format(cents / 100.0))
    private fun group(name: String) = NewLineItem(false, "", price(320), null, 1, null, listOf(LineItemSubSet("l-$name", "sku-$name", name, true)))
    private fun order(vararg names: String) = OrderHistoryItem(
        Profile("alex@example.com", "Doe", "Alex", "Alex Doe", true, "", "", "", "", 1, "en-GB"), "shop-1", "", "order-1", "A1",
        "collect", "", "", "", System.currentTimeMillis() - 3_600_000, System.currentTimeMillis() - 4_000_000, false,
        price(320 * names.size), price(320 * names.size), null, false, newLineItems = names.map { group(it) },
    )

    @Test
    fun aStoredOrderIsListedWithItsNamePriceAndCollectionState() = runBlocking {
        stored.selectItem(order("Latte", "Croissant"))

        val vm = viewModel()
        vm.loadOrderHistory()
        val item = (vm.stateFlowWrapper.value as Loaded).items.single() as UiOrderHistoryItem

        assertEquals("order-1", item.id)
        assertEquals("£6.40", item.price)
        // two groups: the first item's name with the count of the others
        assertEquals(true, item.title.startsWith("Latte") && item.title.contains("1"))
        assertEquals(kit.strings.getLocalisedText(app.translations.StringResource.mobile_order_history_collection_state_collected), item.collectionState)
    }
}
