package app.orderhistory2

import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import app.orderhistory3.OrderHistoryItemMapper
import app.translations.StringResource
import com.valranor.android.AndroidHostRunner
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.common.domain.model.Price
import app.localisation.TranslationResolver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/** Job 21's rule, as the app's Koin provides the mapper: a kept order is listed with its first item's name and the count of the others, its price and collection state (the job on screen: OrderAgainTest). */
@RunWith(AndroidHostRunner::class)
class OrderHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backEnd() {
            BackendStub.start()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        BackendStub.reset()
    }

    /**
     * The display string follows the cents, e.g. 640 gives "£6.40".
     */
    private fun price(cents: Int) = Price(cents, "GBP", 2, "£%.2f".format(cents / 100.0))
    /**
     * Each group holds one item priced at 320.
     */
    private fun group(name: String) = NewLineItem(false, "", price(320), null, 1, null, listOf(LineItemSubSet("l-$name", "sku-$name", name, true)))
    /**
     * The total is 320 per name: two names give 640, shown as "£6.40".
     */
    private fun order(vararg names: String) = OrderHistoryItem(
        Profile("alex@example.com", "Doe", "Alex", "Alex Doe", true, "", "", "", "", 1, "en-GB"), "shop-1", "", "order-1", "A1",
        "collect", "", "", "", System.currentTimeMillis() - 3_600_000, System.currentTimeMillis() - 4_000_000, false,
        price(320 * names.size), price(320 * names.size), null, false, newLineItems = names.map { group(it) },
    )

    @Test
    fun aKeptOrderIsListedWithItsNamePriceAndCollectionState() = runBlocking {
        val item = GlobalContext.get().get<OrderHistoryItemMapper>().toUiItem(order("Latte", "Croissant"))

        assertEquals("order-1", item.id)
        assertEquals("£6.40", item.price)
        // two groups: the first item's name with the count of the others
        assertEquals(true, item.title.startsWith("Latte") && item.title.contains("1"))
        // The expected text is resolved through the same resolver, so the test does not depend on
        // the wording.
        assertEquals(GlobalContext.get().get<TranslationResolver>().getLocalisedText(StringResource.mobile_order_history_collection_state_collected), item.collectionState)
    }
}
