package com.valranor.android.payment.adyenservice

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bag4.BagFetcher
import app.bag4.BagSender
import app.bag4.BagLoader
import app.bag4.Success
import app.order.BagItem
import app.payment5.ConfigRepository
import app.shop.model.TimeSlot
import auth.AuthRepository
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread
import stubs.backend.BackendStub

/** Job 39: the drop-in's card payment goes through the app's drop-in service to the billing stand-in. */
@RunWith(AndroidHostRunner::class)
class PaymentDropInServiceTest {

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

    @Test
    fun aCardPaymentStaysUnpaidUntilBillingSaysPaid() {
        ApplicationProvider.getApplicationContext<Application>()
        val koin = GlobalContext.get()
        val auth = koin.get<AuthRepository>()
        val bag = runBlocking {
            auth.signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "alex@example.com")
            (koin.get<BagLoader>().loadBag("shop-uk-001") as Success).orderBag
                .also { koin.get<BagSender>().sendBag(it, BagItem(1, "100001"), emptyList()) }
                .also { koin.get<BagFetcher>().fetchBag(it.bagId, TimeSlot("2030-01-01T08:00:00Z", "2030-01-01T08:15:00Z", true)) }
        }
        val card = JSONObject(
            """{"paymentMethod":{"type":"scheme","encryptedCardNumber":"test_4111111111111111"},""" +
                """"amount":{"currency":"GBP","value":350},"storePaymentMethod":false}"""
        )
        val controller = Robolectric.buildService(PaymentDropInService::class.java).create()
        val service = controller.get()
        // The drop-in calls the service off the main thread, which stays free for the service's own work.
        fun pay(): DropInServiceResult.Finished {
            var result: DropInServiceResult? = null
            val call = thread { result = service.makePaymentsCall(card) }
            while (call.isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                call.join(10)
            }
            return result as DropInServiceResult.Finished
        }

        // The bag screen keeps the bag's payment config for the service before the drop-in opens.
        koin.get<ConfigRepository>().setConfig(PaymentConfig(bag.bagId, "GB", false))
        val unpaid = pay()
        assertEquals("Error", unpaid.result)

        BackendStub.setPaymentsPaid(true)
        koin.get<ConfigRepository>().setConfig(PaymentConfig(bag.bagId, "GB", false))
        val paid = JSONObject((pay()).result)
        assertEquals("Authorised", paid.getString("resultCode"))
        assertTrue(paid.getString("orderId").isNotEmpty())
        controller.destroy()
    }
}
