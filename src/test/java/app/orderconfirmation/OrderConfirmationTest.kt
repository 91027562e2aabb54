package app.orderconfirmation

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bag.model.LineItem
import app.bag4.BagFetcher
import app.bag4.BagSender
import app.shop.model.TimeSlot
import app.bag4.BagLoader
import app.bag4.OrderInfoLoader
import app.error.ApiSuccess
import app.shops.ShopOrderFetcher
import app.bag4.Success
import app.order.BagItem
import com.google.gson.JsonObject
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.networkModule
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfigRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** A paid order as the order confirmation screen loads it, with its shop (job 40). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class OrderConfirmationTest {
    @After
    fun tearDown() {
        BackendStub.stop()
        LDClient.close()
    }

    @Test
    fun aPaidOrderLoadsWithItsShop() = runBlocking {
        BackendStub.start()
        // The crash reporter behind the analytics listener needs the default FirebaseApp (App's providers start it).
        com.google.firebase.FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<android.app.Application>())
        val koin = koinApplication { androidContext(ApplicationProvider.getApplicationContext()); modules(networkModule) }.koin
        val auth = koin.get<auth.AuthRepository>()
        auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
        val bag = (koin.get<BagLoader>().loadBag("shop-uk-001") as Success).orderBag
        koin.get<BagSender>().sendBag(bag, BagItem(2, "100001"), emptyList())
        koin.get<BagFetcher>().fetchBag(bag.bagId, TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true))
        // The billing stand-in answers unpaid unless the test itself sets it paid.
        BackendStub.setPaymentsPaid(true)
        val paid = koin.get<PaymentApi>().sendPayments(
            auth.getAuthorizationHeader().orEmpty(), bag.bagId, "android",
            PaymentRequest(false, PaymentConfigRequest(bag.bagId, "en-GB"), JsonObject(), ""),
        )
        val orderId = paid.get("orderId").asString

        // What the confirmation screen loads: the order and the shop it is collected from.
        val order = (koin.get<OrderInfoLoader>().fetchOrderInfo(orderId) as ApiSuccess).data
        assertEquals(orderId, order.orderId)
        assertEquals(2, (order.lineItems.single() as LineItem).quantity)
        assertEquals("shop-uk-001", (koin.get<ShopOrderFetcher>().fetchShop(order.fulfillingShopId) as ApiSuccess).data.id)
        koin.close()
    }
}
