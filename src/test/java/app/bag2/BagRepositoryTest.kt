/*
 * Runs BagRepository2 and BagRepository against the stub back end through one Retrofit client with
 * a Gson converter. Each test signs in first and stops the stub afterwards. The tests add, change,
 * remove and price bag lines, move a bag between shops, set its collection time in both the v2 and
 * v3 forms, and authorise a payment. Results are unwrapped with a helper that fails the test on
 * any ApiError, so each step also checks that the back end accepted it.
 */
package app.bag2

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.BagItem
import app.order.OrderBag
import app.payment.PaymentRepository
import app.shop.model.TimeSlot
import app.time2.TimeParser
import auth.authRepository
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import app.market4.MarketConfigurations
import pricing.repository.CardPriceRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendStub

/** The bag as BagRepository2 (v2, the default) and BagRepository (v3) keep it on the back end. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class BagRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val auth = authRepository(context)
    private lateinit var retrofit: Retrofit
    private val prices = CardPriceRepository(lazy { null }, lazy { null }, lazy { MarketConfigurations })

    @Before
    fun setUp() = runBlocking {
        retrofit = Retrofit.Builder().baseUrl(BackendStub.start())
            .addConverterFactory(GsonConverterFactory.create()).build()
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        Unit
    }

    @After
    fun tearDown() {
        BackendStub.stop()
    }

    /**
     * A failed result throws ClassCastException here, which fails the test.
     */
    private fun <T> ApiResult<T>.bag(): T = (this as ApiSuccess).data

    @Test
    fun addChangeQuantityRemoveAndRecalculateTheBag() = runBlocking {
        val repository = BagRepository2(retrofit.create(BagApi::class.java), auth, prices, Logger())
        val bag = repository.refreshBagForMarket("shop-uk-001").bag()
        assertEquals("shop-uk-001", bag.shop.id)
        // "Order here" at another shop moves the same bag there.
        assertEquals("shop-uk-002", repository.createBag(bag.bagId, "shop-uk-002").bag().shop.id)

        // Two flat whites at 3.35 each.
        val added = repository.updateItems(bag, listOf(BagItem(2, "100001")), emptyList()).bag()
        val line = added.lineItems.single()
        assertEquals(2, line.quantity)
        assertEquals(670, added.totalGross.centAmount)

        // Going from two cups to one leaves a single flat white, so 670 − 335 = 335.
        val fewer = repository.updateItemQuantity(added, listOf(line.id), 1, 2).bag()
        assertEquals(335, fewer.totalGross.centAmount)

        val slot = TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true)
        // The v2 bag keeps the slot's start exactly as given, in the same ISO form.
        assertEquals("2030-01-01T08:00:00Z", repository.updateFulfilment(bag.bagId, slot).bag().pickupTimeStart)

        // A quantity of 0 removes the line, and this call starts from the one-cup bag.
        val emptied = repository.updateItemQuantity(fewer, listOf(line.id), 0, 1).bag()
        assertTrue(emptied.lineItems.isEmpty())
        assertEquals(0, repository.recalculateBag(emptied).bag().totalGross.centAmount)
    }

    @Test
    fun aLineThatIsNoLongerInTheBagIsAnError() = runBlocking {
        val repository = BagRepository2(retrofit.create(BagApi::class.java), auth, prices, Logger())
        val bag = repository.refreshBagForMarket("shop-uk-001").bag()

        // The line id is not in the bag, so the back end refuses the change; the recalculated bag
        // below shows the bag is still empty.
        val result = repository.updateItemQuantity(bag, listOf("no-such-line"), 1, 0)

        assertTrue(result is ApiError)
        assertEquals(0, repository.recalculateBag(bag).bag().lineItems.size)
    }

    @Test
    fun theV3BagTakesItemsAndAPickupTime() = runBlocking {
        // The v3 class has its own names for the same steps: fetchBagWithMarket, renameBag,
        // updateBagItems, setPickupTime and fetchCurrentBag.
        val repository = BagRepository(retrofit.create(BagApiV3::class.java), auth, TimeParser(java.util.Locale.US), prices)
        val bag: OrderBag = repository.fetchBagWithMarket("shop-uk-001").bag()
        assertEquals("shop-uk-002", repository.renameBag(bag.bagId, "shop-uk-002").bag().shop.id)

        val added = repository.updateBagItems(bag, listOf(BagItem(1, "100002"))).bag()
        assertEquals(1, added.lineItems.single().quantity)

        // The slot's 12-hour start time goes to the back end as 24-hour time.
        val timed = repository.setPickupTime(bag.bagId, TimeSlot("9:30AM", "9:45AM", false)).bag()
        assertEquals("09:30", timed.pickupTimeStart)
        // A start time that doesn't read as one is sent as "--:--" rather than failing the call.
        assertEquals("--:--", repository.setPickupTime(bag.bagId, TimeSlot("09:30", "09:45", false)).bag().pickupTimeStart)
        assertEquals(added.totalGross, repository.fetchCurrentBag(added).bag().totalGross)
    }

    @Test
    fun paymentAnswersUnpaidUnlessTheTestSetsPaid() = runBlocking {
        val bags = BagRepository2(retrofit.create(BagApi::class.java), auth, prices, Logger())
        val bag = bags.refreshBagForMarket("shop-uk-001").bag()
        bags.updateItems(bag, listOf(BagItem(1, "100001")), emptyList())
        bags.updateFulfilment(bag.bagId, TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true))
        // The CS API and flag store lazies throw if evaluated. Because the second argument below
        // is false, authorisePayment goes to PaymentApi without touching either of them.
        val payments = PaymentRepository(lazy { auth }, lazy { retrofit.create(PaymentApi::class.java) }, lazy { error("no CS call") }, lazy { error("no flag read") })
        val request = AuthorisePaymentRequest(false, "en-GB", JsonObject(), "pretapp://order")

        // Until the test marks payments as paid, the stub refuses the authorisation.
        assertEquals("Refused", payments.authorisePayment(bag.bagId, false, request).get("resultCode").asString)

        BackendStub.setPaymentsPaid(true)
        val paid = payments.authorisePayment(bag.bagId, false, request)
        assertEquals("Authorised", paid.get("resultCode").asString)
        // A paid answer also carries the new order's id.
        assertTrue(paid.has("orderId"))
    }
}
