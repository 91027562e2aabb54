package app.subscription8

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valranor.android.AndroidHostRunner
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The scheduled plan change and the US price change flag outlive the store that wrote them (DataStore). */
@RunWith(AndroidHostRunner::class)
@Config(application = Application::class)
class PlanRepositoryTest {

    /** The writes are launched and not awaited: waits up to five seconds for [read] to give [expected]. */
    private fun <T> awaitRead(expected: T, read: suspend () -> T): T {
        // The first read happens before any wait, so a value already written returns at once;
        // after five seconds the last value read is returned and the assert reports it.
        val end = System.currentTimeMillis() + 5_000
        var value = runBlocking { read() }
        while (value != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = runBlocking { read() }
        }
        return value
    }

    @Test
    fun aNewStoreReadsThePlanAndTheFlagWritten() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val plan = ScheduledChangePlanInformation(isUpgrade = false, currentMarket = "US", nextBillingDate = LocalDate.of(2026, 3, 1), title = "Coffee & Food Subscription")
        // Before any write, the flag reads false.
        assertEquals(false, runBlocking { PlanRepository(context).fetchScheduledPlan() })

        // Every call builds a new PlanRepository, so a match shows the value came from the store
        // and not from one instance's memory.
        PlanRepository(context).showScheduledChange(plan)
        PlanRepository(context).setLoading(true)

        assertEquals(plan, awaitRead(plan) { PlanRepository(context).fetchPlan() })
        assertEquals(true, awaitRead(true) { PlanRepository(context).fetchScheduledPlan() })
    }
}
