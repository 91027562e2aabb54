/*
 * Signs in the US customer and loads pause information from SubscriptionPauseViewModel. It then
 * runs PauseSubscriptionLambda2 twice in the test's coroutine scope, reading stateFlowReader after
 * each run.
 */
package app.managesubscription

import account.ui.AppScreen
import account.ui.AppScreenTest
import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription5.PauseSubscriptionLambda2
import app.subscription5.SubscriptionPauseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** SubscriptionPauseViewModel's own rule, in the running app: a paused subscription cannot be paused twice. */
class SubscriptionPauseTest : AppScreenTest() {

    @Test
    fun aPausedSubscriptionCannotBePausedTwice() = runBlocking {
        screen = AppScreen()
        screen.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = GlobalContext.get().get<SubscriptionPauseViewModel>()

        viewModel.loadPauseInformation()
        // The !! fails the test if loadPauseInformation left pauseInformation null.
        assertEquals(true, viewModel.stateFlowReader.value.pauseInformation!!.pauseAllowed)
        PauseSubscriptionLambda2(viewModel, "busy", "travelling").invoke(this)
        // The first pause succeeds, leaving LoadedState with an empty string.
        assertEquals(LoadedState(""), viewModel.stateFlowReader.value.pauseSubscriptionApiState)

        // The second pause, on the same subscription and with an empty second reason, ends in an
        // ErrorState.
        PauseSubscriptionLambda2(viewModel, "busy", "").invoke(this)
        assertTrue(viewModel.stateFlowReader.value.pauseSubscriptionApiState is ErrorState)
    }
}
