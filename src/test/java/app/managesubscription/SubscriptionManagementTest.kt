/*
 * Checks the payment sources, change plan and cancellation view models, each taken from Koin once
 * AppScreen has started the app. The first test never signs in; the second signs in the US
 * customer first.
 */
package app.managesubscription

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.di5.ErrorState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import state.ScreenStatus
import viewmodel.PaymentMethodsViewModel

/** Payment sources, change plan and cancel: their view models' own rules, in the running app. */
class SubscriptionManagementTest : AppScreenTest() {
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Test
    fun withoutASessionNoPaymentSourcesLoadAndNoPlanChanges() = runBlocking {
        // AppScreen is created but signIn is never called, so these view models run without a
        // session.
        screen = AppScreen()
        val paymentMethods = koin<PaymentMethodsViewModel>()
        paymentMethods.loadPaymentSources()
        // A missing session shows up as ScreenStatus.Error for payment sources and as an
        // ErrorState for the initial change-plan state.
        assertEquals(ScreenStatus.Error, paymentMethods.uiState.value.status)

        val changePlan = koin<ChangePlanViewModel>()
        changePlan.loadChangePlan()
        assertTrue(changePlan.state.value.changePlanInitialState is ErrorState)
    }

    @Test
    fun aSecondCancellationIsRefused() = runBlocking {
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = koin<CancelSubscriptionViewModel>()
        // The subscription is loaded first. The two identical cancellations then run one after the
        // other, and only the state after the second one is checked.
        viewModel.loadSubscription()
        viewModel.cancelSubscription("too expensive", "")
        viewModel.cancelSubscription("too expensive", "")
        // the back end answers 409 to a subscription already ending
        assertTrue(viewModel.uiState.value.cancelSubscriptionApiState is ErrorState)
    }
}
