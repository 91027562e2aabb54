package app.managesubscription

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.state.StateHolder
import app.subscription.ClubPlanLoader
import app.subscription.CommentSubmitter
import app.subscription.EstimateUpdatesFetcher
import app.subscription.LocationStore
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseMapper
import app.subscription.PauseResponseFetcher
import app.subscription.ScheduleRepository
import app.subscription5.PauseSubscriptionLambda2
import app.subscription5.SubscriptionPauseViewModel
import billing.viewstate.PauseSubscriptionViewState
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Pausing a subscription as SubscriptionPauseViewModel does it against the back-end stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SubscriptionPauseTest {
    private val backend = SubscriptionBackend(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = backend.reset()

    private fun viewModel(): SubscriptionPauseViewModel {
        val markets = backend.markets("en-US")
        val repository = backend.repository
        val subscriptions = LocationStore(
            repository, ClubPlanLoader(markets), backend.store, ScheduleRepository(repository),
            EstimateUpdatesFetcher(repository, backend.tracker),
        )
        return SubscriptionPauseViewModel(
            backend.navigator, backend.app,
            PauseEligibilityChecker(repository, ClubPlanLoader(markets), backend.store, subscriptions),
            backend.priceFormatter, PauseResponseFetcher(repository), PauseMapper(repository),
            CommentSubmitter(repository), backend.flags, backend.logger, backend.translations(markets),
            StateHolder(PauseSubscriptionViewState(ThemeConfig, null, null, false, ThemeConfig)),
        )
    }

    @Test
    fun aPausedSubscriptionReadsBackPausedAndCannotBePausedTwice() = runBlocking {
        backend.signIn("sam@example.com", "coffee-lover-2")
        val viewModel = viewModel()

        viewModel.loadPauseInformation()
        assertEquals(LoadedState(""), viewModel.stateFlowReader.value.pauseSubscriptionState)
        assertEquals(true, viewModel.stateFlowReader.value.pauseInformation!!.pauseAllowed)

        PauseSubscriptionLambda2(viewModel, "busy", "travelling").invoke(this)
        assertEquals(LoadedState(""), viewModel.stateFlowReader.value.pauseSubscriptionApiState)
        assertEquals(listOf(NavigatorDestination.SubscriptionDetailsDestination), backend.destinations)
        // The stored subscription was read again after the pause.
        assertTrue((backend.store.getSubscription() as Subscription).status is Paused)
        assertTrue(backend.events.any { it.toString().contains("busy:travelling") })

        PauseSubscriptionLambda2(viewModel, "busy", "").invoke(this)
        assertTrue(viewModel.stateFlowReader.value.pauseSubscriptionApiState is ErrorState)
        assertEquals(1, backend.destinations.size)
    }
}
