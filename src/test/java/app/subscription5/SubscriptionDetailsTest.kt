package app.subscription5

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di5.ErrorState
import auth.AuthRepository
import com.auth0.android.provider.HostedLoginStandIn
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.AndroidHostRunner
import com.valranor.android.networkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Subscription details as networkModule builds its view model, on the back-end stand-in. */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class SubscriptionDetailsTest {
    private lateinit var koin: Koin

    @After
    fun tearDown() {
        koin.close()
        LDClient.close()
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        BackendStub.reset()
    }

    private fun signedInDetails(): SubscriptionViewModel = runBlocking {
        BackendStub.start()
        koin = koinApplication { androidContext(ApplicationProvider.getApplicationContext()); modules(networkModule) }.koin
        HostedLoginStandIn.form = mapOf("emailId" to "sam@example.com", "password" to "coffee-lover-2")
        koin.get<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "sam@example.com")
        koin.get<SubscriptionViewModel>().also { it.loadSubscription() }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun showsTheSubscriptionAndAppliesACoupon() {
        val details = signedInDetails()
        awaitUntil { details.uiState.value.telvaDex != null }
        assertEquals("us-club-pret-plan", details.uiState.value.telvaDex!!.planId)

        details.onCouponCodeChanged("HALFPRICE")
        awaitUntil { details.uiState.value.telvaDex?.discount?.couponId == "HALFPRICE" }
        assertTrue(details.uiState.value.promoApplyRemoveState !is ErrorState)
    }

    @Test
    fun aCouponTheBackEndDoesNotKnowIsRefused() {
        val details = signedInDetails()
        awaitUntil { details.uiState.value.telvaDex != null }

        details.onCouponCodeChanged("NOPE")
        awaitUntil { details.uiState.value.promoApplyRemoveState is ErrorState }
        assertFalse(details.uiState.value.isPromoSuccess)
        assertEquals(null, details.uiState.value.telvaDex!!.discount)
    }
}
