package app.managesubscription

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.planselector.PlanSelectorViewModel
import app.subscription5.SubscriptionPauseViewModel
import auth.AuthRepository
import com.auth0.android.provider.HostedLoginStandIn
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.AndroidHostRunner
import com.valranor.android.networkModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import state.ScreenStatus
import stubs.backend.BackendStub
import viewmodel.PaymentMethodsViewModel

/** The subscription view models as networkModule builds them for the app, on the back-end setting. */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class SubscriptionModuleTest {

    @After
    fun tearDown() {
        LDClient.close()
        HostedLoginStandIn.form = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")
        BackendStub.reset()
    }

    @Test
    fun theViewModelsComeFromNetworkModuleAndReachTheBackEnd() = runBlocking {
        BackendStub.start()
        val koin = koinApplication { androidContext(ApplicationProvider.getApplicationContext()); modules(networkModule) }.koin
        koin.get<ChangePlanViewModel>()
        koin.get<CancelSubscriptionViewModel>()
        koin.get<SubscriptionPauseViewModel>()
        koin.get<PlanSelectorViewModel>()

        HostedLoginStandIn.form = mapOf("emailId" to "sam@example.com", "password" to "coffee-lover-2")
        koin.get<AuthRepository>().signIn(Robolectric.buildActivity(Activity::class.java).setup().get(), "email", "sam@example.com")
        val paymentMethods = koin.get<PaymentMethodsViewModel>()
        paymentMethods.loadPaymentSources()
        assertEquals(ScreenStatus.Loaded, paymentMethods.uiState.value.status)
        koin.close()
    }
}
