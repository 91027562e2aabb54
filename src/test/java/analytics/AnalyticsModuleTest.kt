/*
 * Each test starts App through ApplicationProvider, then takes the objects it wired from Koin's
 * global context. The tests check four things: startup stores the market's click-and-collect flag
 * in InMemorySession; the composite's first listener is FirebaseTracker and the named callbacks
 * accept events; SubscriptionFetcher's event carries the ID only with performance consent; and the
 * review flow works through EventRouter. BackendStub starts once per class, and after each test
 * Koin stops and LDClient closes.
 */
package analytics

import R.FirebaseTracker
import account.AccountScreenViewed
import account.session.InMemorySession
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import androidx.test.core.app.ApplicationProvider
import app.event.LogExceptionEvent
import app.event.UpdateUserIdEvent
import android.os.Looper
import app.model.PrimaryHolder
import app.session3.EventRouter
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.AndroidHostRunner
import com.valranor.android.App
import dependencies.BaseDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.backend.BackendStub
import tracking.RecordingListener

/** Jobs 1, 56, 60 and 61 as App wires them: the startup requests, analytics through the composite, the in-app review. */
@RunWith(AndroidHostRunner::class)
class AnalyticsModuleTest {

    @After
    fun tearDown() {
        // The global Koin context is stopped after each test, so the next test's lookups do not
        // reach this test's objects.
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
        // The test makes no assertion about these events; it passes as long as no accept call
        // throws.
        appEvents.accept(LogExceptionEvent(IllegalStateException("bag sync failed")))
    }

    @Test
    fun subscriptionEventsCarryThePretIdOnlyWithThePerformanceConsent() = runBlocking {
        ApplicationProvider.getApplicationContext<App>()
        val koin = GlobalContext.get()
        val events = mutableListOf<AnalyticsEvent?>()
        // All three recorders append to one list, so events.last() is the most recent event any of
        // them received.
        val listener = CompositeAnalyticsListener(*Array(3) { RecordingListener(events) })
        val analytics = SubscriptionFetcher(listener, koin.get<BaseDependencies>())

        analytics.fetchPlanMap()
        assertEquals(mapOf("pretID" to ""), events.last()!!.eventProperties)

        val locale = koin.get<PrimaryHolder>().source
        // After performance consent is set, the next fetch's pretID must equal the ID the locale
        // source returns.
        locale.primaryStore.setPerformanceConsent(true)
        analytics.fetchPlanMap()
        assertEquals(mapOf("pretID" to locale.getOrCreateId()), events.last()!!.eventProperties)
    }

    @Test
    fun theInAppReviewGetsPlaysReviewInfoAndLaunchesItAndNothingWithoutThePlayStore() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The app's review flow over Play's manager: this host has no Play Store, so no review info.
        assertNull(firstOnMain(GlobalContext.get().get<EventRouter>()))

        // Over Play's own test manager the info comes and its flow launches from the activity.
        val review = EventRouter(FakeReviewManager(app))
        val info = firstOnMain(review)
        assertNotNull(info)
        review.launchReviewFlow2(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), info)
    }

    /** Play completes its tasks on the main thread: the first review info, with the main looper run. */
    private fun firstOnMain(review: EventRouter): ReviewInfo? {
        var info: ReviewInfo? = null
        // Dispatchers.Unconfined runs the collector on the test thread up to its first suspension;
        // Play's task then completes on the main looper.
        val request = CoroutineScope(Dispatchers.Unconfined).launch { info = review.events().first() }
        // Up to 50 idles of 100 ms each, which is five seconds of looper time. Idling stops as
        // soon as the request completes.
        repeat(50) { if (!request.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(request.isCompleted)
        return info
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // Started once, before the class's first test.
            BackendStub.start()
        }
    }
}
