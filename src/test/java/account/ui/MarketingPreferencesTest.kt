/*
 * Builds SelveVanViewModel from AccountTestKit parts, with both load states initially
 * InitialState. Before any sign-in, the first load ends in ErrorState. After signInAlex,
 * onClickRetry loads again and the test waits for LoadedState. BackendStub is reset after each
 * test.
 */
package account.ui

import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.home3.SelveVanViewModel
import app.state.StateHolder
import app.viewstate.MarketingPreferencesViewState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Marketing preferences: a failed load shows the error, and retry loads again (the job itself: MarketingPreferencesScreenTest). */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MarketingPreferencesTest {
    private val kit = AccountTestKit()

    @After
    fun reset() = BackendStub.reset()

    /**
     * Events the model sends go into the kit's shared events list.
     */
    private fun viewModel() = SelveVanViewModel(
        { kit.events.add(it) }, kit.strings, PreferencesLoader(kit.signIn, kit.store), MarketPreferencesSaver(kit.signIn, kit.store),
        StateHolder(MarketingPreferencesViewState(InitialState, InitialState, false, false, null, 0, "")),
    )

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        val vm = viewModel()
        kit.await(vm.stateFlow) { it.getMarketPrefState is ErrorState }

        kit.signInAlex()
        vm.onClickRetry()
        kit.await(vm.stateFlow) { it.getMarketPrefState is LoadedState<*> }
    }
}
