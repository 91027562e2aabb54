package account.ui

import app.bag2.BagRepository2
import app.bag4.BagFetcher
import app.bag4.BagLoader
import app.bag4.BagSender
import app.bag4.Success
import app.error.ApiSuccess
import app.navigation.Navigator
import app.order.BagItem
import app.order.RecalculatedOrderInfo
import app.di5.LoadedState
import app.util.formatPrice
import orderagain.OrderAgainViewModel
import app.shop.model.TimeSlot
import auth.AuthRepository
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfigRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import stubs.backend.BackendStub

/** Job 22: a past order opens on the order again screen, priced at the bag's shop, and its lines go into the bag. */
class OrderAgainTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun aPastOrderIsPricedAgainAndAddedToTheBag() {
        screen = AppScreen()
        screen.signIn()
        val auth = koin<AuthRepository>()
        val (orderId, bag) = runBlocking {
            // a paid order of two flat whites
            val first = (koin<BagLoader>().loadBag("shop-uk-001") as Success).orderBag
            koin<BagSender>().sendBag(first, BagItem(2, "100001"), emptyList())
            koin<BagFetcher>().fetchBag(first.bagId, TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true))
            BackendStub.setPaymentsPaid(true)
            val paid = koin<PaymentApi>().sendPayments(
                auth.getAuthorizationHeader().orEmpty(), first.bagId, "android",
                PaymentRequest(false, PaymentConfigRequest(first.bagId, "en-GB"), JsonObject(), ""),
            )
            // today's bag, with its collection time
            val bag = (koin<BagLoader>().loadBag("shop-uk-001") as Success).orderBag
            koin<BagFetcher>().fetchBag(bag.bagId, TimeSlot("2030-01-01T09:00:00Z", "2030-01-01T09:15:00Z", true))
            paid.get("orderId").asString to bag
        }
        koin<Navigator>().navigate(NavigatorDestination.OrderAgainScreenDestination(orderId))
        assertTrue(screen.shows("Order again"))

        // what the screen shows and does (its list is lazy, which this host does not lay out)
        val viewModel = koin<OrderAgainViewModel>()
        viewModel.loadOrder(orderId)
        val loading = System.currentTimeMillis() + 10_000
        while (viewModel.stateFlow.value.state !is LoadedState<*> && System.currentTimeMillis() < loading) screen.settle()
        val state = viewModel.stateFlow.value
        val lines = (state.state as LoadedState<*>).data as List<*>
        assertEquals(listOf("Flat White" to true), lines.map { (it as RecalculatedOrderInfo).let { line -> line.recalculatedLineItem.name to line.isAvailable } })
        assertEquals("£6.70", formatPrice(state.totalAmount!!))

        viewModel.addToBag()
        val inBag = { (runBlocking { koin<BagRepository2>().recalculateBag(bag) } as? ApiSuccess)?.data?.lineItems.orEmpty() }
        val deadline = System.currentTimeMillis() + 10_000
        while (inBag().isEmpty() && System.currentTimeMillis() < deadline) screen.settle()
        assertEquals(listOf("100001" to 2), inBag().map { it.sku to it.quantity })
    }
}
