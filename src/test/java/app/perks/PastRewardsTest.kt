/*
 * Runs PerksViewModel from Koin against DualRewardsStore. Each test seeds or clears the store
 * directly before calling load(). load() registers a CompositeAnalyticsListener wrapping a
 * recorder that writes into `events`, asks for past rewards and polls the view state until it
 * settles. BackendStub starts once for the class, and Koin is stopped after each test.
 */
package app.perks

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di5.ErrorState
import app.di5.LoadedState
import app.rewards4.DualRewardsStore
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.core.model.PastRewardsHolder
import com.valranor.android.shared.core.model.RewardUi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import tracking.AnalyticsListener
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.LocalDateTime

/** Job 44: past rewards as the running app's PerksViewModel loads them from the rewards store. */
@RunWith(AndroidHostRunner::class)
class PastRewardsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Events recorded by load() through its listener. Each test gets a new list.
     */
    private val events = mutableListOf<AnalyticsEvent?>()

    /**
     * Polls up to 20 times, idling the main looper and sleeping 50 ms between tries, so it waits
     * about one second at most. It returns as soon as rewards is no longer a ThemeConfig, and
     * otherwise returns whatever state is current after the last try.
     */
    private fun load(): Any? {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val listener = tracking.RecordingListener(events)
        // The same recording listener fills all three slots of the composite listener.
        loadKoinModules(module { single { CompositeAnalyticsListener(listener, listener, listener) } })
        val viewModel = GlobalContext.get().get<PerksViewModel>()
        viewModel.fetchPastRewards()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.viewState.value.rewards !is app.di5.ThemeConfig) return viewModel.viewState.value.rewards
            Thread.sleep(50)
        }
        return viewModel.viewState.value.rewards
    }

    @Test
    fun storedPastRewardsAreListed() {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val day = LocalDateTime.of(2026, 11, 2, 9, 0)
        // The first reward has a date in its fifth argument and the second has null there, so both
        // forms must survive the round trip.
        val rewards = listOf(
            RewardUi(1, "Free pastry", day.plusDays(30), day, day.plusDays(3), ""),
            RewardUi(2, "Free coffee", day.plusDays(7), day, null, ""),
        )
        // runBlocking completes the save before load() runs.
        runBlocking { GlobalContext.get().get<DualRewardsStore>().savePastRewards(PastRewardsHolder(rewards)) }

        // The loaded data must equal the saved list, in the same order.
        assertEquals(rewards, (load() as LoadedState<*>).data)
    }

    @Test
    fun withNothingStoredTheErrorStateIsShown() {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        // Clearing the store ensures no rewards saved by another test can be loaded.
        runBlocking { GlobalContext.get().get<DualRewardsStore>().clearRewards() }

        // With nothing stored, load() returns ErrorState. The events check below compares sets, so
        // repeated events and their order do not matter.
        assertTrue(load() is ErrorState)
        // The empty store is reported as an error, along with the screen view.
        assertEquals(setOf("generic_error", "screen_view"), events.map { it?.eventName }.toSet())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // Runs once before any test in the class.
            BackendStub.start()
        }
    }
}
