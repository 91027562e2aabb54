package app.managesubscription

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription.AnalyticsHub
import app.subscription.AvailablePlanFetcher
import app.subscription.CancelSubscriptionUseCase2
import app.subscription.ChangePlanUseCase
import app.subscription.CommentSubmitter
import app.subscription.EstimateUpdatesFetcher
import app.subscription.GetSubscriptionUseCase
import app.subscription.DisabledResult
import app.subscription.InvoicesFetcher
import app.subscription.PaymentSourcesUseCase
import app.subscription.SubscriptionFetcher
import app.plan.AnalyticsEvents
import app.subscription8.InMemoryPlanStore
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import state.ScreenStatus
import viewmodel.PaymentMethodsViewModel

/** Payment sources, change plan and cancel, as their view models run them against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SubscriptionManagementTest {
    private val backend = SubscriptionBackend(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.reset()

    private fun changePlan(): ChangePlanViewModel {
        val markets = backend.markets("en-US")
        return ChangePlanViewModel(
            backend.navigator, backend.priceFormatter, ChangePlanUseCase(backend.repository),
            AvailablePlanFetcher(backend.repository), AnalyticsHub(AnalyticsEvents(InMemoryPlanStore(), InMemoryPlanStore())),
            SubscriptionFetcher(backend.repository), backend.translations(markets),
            EstimateUpdatesFetcher(backend.repository, backend.tracker), markets, backend.logger,
        )
    }

    private fun cancel(): CancelSubscriptionViewModel {
        val markets = backend.markets("en-US")
        return CancelSubscriptionViewModel(
            backend.app, backend.navigator, backend.priceFormatter, InvoicesFetcher(backend.repository),
            CancelSubscriptionUseCase2(backend.repository), CommentSubmitter(backend.repository), markets,
            backend.translations(markets), backend.logger,
        )
    }

    @Test
    fun paymentSourcesDoNotLoadWithoutASession() = runBlocking {
        val viewModel = PaymentMethodsViewModel(PaymentSourcesUseCase(backend.repository))
        viewModel.loadPaymentSources()
        assertEquals(ScreenStatus.Error, viewModel.uiState.value.status)
    }

    @Test
    fun anUpgradeIsShownWithItsEstimateAndSentToTheBackEnd() = runBlocking {
        backend.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = changePlan()

        viewModel.loadChangePlan()
        val loaded = viewModel.state.value
        assertEquals("cs-us-premium", loaded.availablePlan!!.planId)
        assertTrue(loaded.availablePlan!!.isUpgrade)
        assertEquals("Coffee & Food Subscription", loaded.newPlanConfig!!.title)
        assertEquals(5999, loaded.estimateUpdates!!.newPlanAmount.value)

        viewModel.confirmChangePlan()
        assertEquals(LoadedState(""), viewModel.state.value.changePlanState)
        assertEquals(listOf(NavigatorDestination.SubscriptionDetailsDestination), backend.destinations)
        val scheduled = (SubscriptionFetcher(backend.repository).fetchSubscription(loaded.telvaDex!!.id)
            as app.subscription.SubscriptionFound).subscription!!
        assertEquals("cs-us-premium", scheduled.planId)
    }

    @Test
    fun withoutAStoredSubscriptionOrASessionNoPlanChanges() = runBlocking {
        val signedOut = changePlan()
        signedOut.loadChangePlan()
        assertTrue(signedOut.state.value.changePlanInitialState is ErrorState)

        backend.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = changePlan()
        viewModel.loadChangePlan()
        // The session ends before the customer confirms.
        stubs.backend.BackendStub.reset()
        viewModel.confirmChangePlan()
        assertTrue(viewModel.state.value.changePlanState is ErrorState)
        assertTrue(backend.destinations.isEmpty())
    }

    @Test
    fun cancellingSchedulesTheEndOfTheTermOnce() = runBlocking {
        backend.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = cancel()
        viewModel.loadSubscription()
        // The first month is over once an invoice was paid.
        assertFalse(viewModel.uiState.value.isFirstMonth)
        assertEquals("en-US", viewModel.uiState.value.locale)

        viewModel.cancelSubscription("too expensive", "")
        assertEquals(listOf(NavigatorDestination.AccountScreenDestination), backend.destinations)
        val after = GetSubscriptionUseCase(backend.repository).getSubscription("") as DisabledResult.Success
        assertTrue(after.subscription.status is ScheduledCancel)

        viewModel.cancelSubscription("too expensive", "")
        assertTrue(viewModel.uiState.value.cancelSubscriptionApiState is ErrorState)
        assertTrue(backend.events.any { it.toString().contains("error_code=409") })
    }
}
