package account.ui

import account.MarketingPreferencesDisplayed
import account.MarketingPreferencesUpdated
import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.error.ApiSuccess
import app.home3.SelveVanViewModel
import app.state.StateHolder
import app.viewstate.MarketingPreferencesViewState
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Job 18: the marketing preferences view model over the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class MarketingPreferencesTest {
    private val kit = AccountTestKit()

    @After
    fun reset() = BackendStub.reset()

    private fun viewModel() = SelveVanViewModel(
        { kit.events.add(it) }, kit.strings, PreferencesLoader(kit.signIn, kit.store), MarketPreferencesSaver(kit.signIn, kit.store),
        StateHolder(MarketingPreferencesViewState(InitialState, InitialState, false, false, null, 0, "")),
    )

    @Test
    fun theOptInsLoadAndASavedChangeReachesTheBackEnd() = runBlocking {
        kit.signInAlex()
        val vm = viewModel()
        val loaded = kit.await(vm.stateFlow) { it.getMarketPrefState is LoadedState<*> }
        assertTrue(MarketingPreferencesDisplayed in kit.events)

        vm.setEmailOptIn(!loaded.emailOptIn)
        vm.setSmsOptIn(true)
        vm.onSubmitMarketingPrefs()
        val saved = kit.await(vm.stateFlow) { it.updateMarketPrefState is LoadedState<*> }

        assertTrue(MarketingPreferencesUpdated(!loaded.emailOptIn, true) in kit.events)
        assertTrue(saved.notificationMsg != null)
        assertEquals(MarketPreferences(!loaded.emailOptIn, true), (kit.signIn.marketPreferences() as ApiSuccess).data)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        val vm = viewModel()
        kit.await(vm.stateFlow) { it.getMarketPrefState is ErrorState }

        kit.signInAlex()
        vm.onClickRetry()
        kit.await(vm.stateFlow) { it.getMarketPrefState is LoadedState<*> }
    }
}
