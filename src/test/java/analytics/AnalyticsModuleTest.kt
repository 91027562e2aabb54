package analytics

import R.FirebaseTracker
import account.AccountScreenViewed
import account.session.InMemorySession
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import androidx.test.core.app.ApplicationProvider
import app.event.LogExceptionEvent
import app.event.UpdateUserIdEvent
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.AndroidHostRunner
import com.valranor.android.App
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import stubs.backend.BackendStub

/** Jobs 1, 56 and 61 as App wires them: the startup requests, and analytics through the composite. */
@RunWith(AndroidHostRunner::class)
class AnalyticsModuleTest {

    @After
    fun tearDown() {
        stopKoin()
        LDClient.close()
    }

    @Test
    fun theStartupRequestsStoreTheMarketsClickAndCollectFlagInTheSession() = runBlocking {
        ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        // App runs the startup requests in the background at its start.
        assertNotNull(withTimeout(10_000) { koin.get<InMemorySession>().getCAndCEnabledFlow().first { it != null } })
    }

    @Test
    fun screenAndAppEventsReachFirebaseThroughTheNamedHandlers() {
        ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        assertTrue(koin.get<CompositeAnalyticsListener>().listeners[0] is FirebaseTracker)
        koin.get<EventCallback>(named("account")).accept(AccountScreenViewed)
        val appEvents = koin.get<EventCallback>(named("main"))
        appEvents.accept(UpdateUserIdEvent("P-1"))
        appEvents.accept(LogExceptionEvent(IllegalStateException("bag sync failed")))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
