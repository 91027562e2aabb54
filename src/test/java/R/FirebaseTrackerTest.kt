package R

import analytics.AnalyticsEvents
import analytics.event.AnalyticsEvent
import analytics.event.ScreenViewEvent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valranor.android.AndroidHostRunner
import com.valranor.android.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import stubs.backend.BackendStub

/**
 * Jobs 56 and 61: the Firebase listener takes events, user properties and ids, and records
 * exceptions with crash reporting, on the FirebaseApp the app starts; nothing is sent.
 */
@RunWith(AndroidHostRunner::class)
class FirebaseTrackerTest {

    @After
    fun tearDown() {
        // The App started in the test starts Koin, and Koin refuses a second start, so it is
        // stopped after each test.
        stopKoin()
    }

    @Test
    fun eventsAndFailuresGoToFirebaseWithoutLeavingTheDevice() {
        // Creating the App starts the FirebaseApp that getInstance below depends on.
        ApplicationProvider.getApplicationContext<App>()
        // The lookup the app's Koin definition makes (app/di12/DefinitionFactory kind 4).
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        val tracker = FirebaseTracker(crashlytics)

        tracker.setUserId("")
        tracker.setUserProperty("subscription_status", "active")
        // A screen view built the way screens build it, so the conversion of real event parameters
        // is exercised.
        tracker.trackEvent(ScreenViewEvent(AnalyticsEvents.screenViewParams("menu", "pickup")))
        // Recorded, not thrown. The test passes as long as no call above throws.
        tracker.logException(IllegalStateException("payment sheet closed twice"))

        // Collection is off in the manifest, so reports stay on the device.
        assertFalse(crashlytics.isCrashlyticsCollectionEnabled)
    }

    @Test
    fun onlyStringIntAndDoubleValuesGoIntoTheBundle() {
        // The Boolean entry checks that values of other types are dropped, not converted.
        val bundle = FirebaseTracker.toBundle(mapOf("screen_name" to "menu", "quantity" to 2, "value" to 4.5, "flag" to true))
        assertEquals(setOf("screen_name", "quantity", "value"), bundle.keySet())
        // Ints stay Ints; they are not widened to Double or Long.
        assertEquals(2, bundle.getInt("quantity"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // Started once for the whole class, before the first App is created.
            BackendStub.start()
        }
    }
}
