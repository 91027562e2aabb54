package app.telemetry

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.launchdarkly.sdk.android.LDClient
import com.valranor.android.AndroidHostRunner
import com.valranor.android.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration

/** Job 56 (RUM): MainActivity starts Datadog when the MOBILE_ENABLE_DATADOG flag turns on. */
@RunWith(AndroidHostRunner::class)
class DatadogTest {

    @After
    fun tearDown() {
        // These are process-wide; left running, the next test's opening isInitialized check would
        // fail.
        Datadog.stopInstance()
        stopKoin()
        LDClient.close()
    }

    /**
     * Ten steps of 100 ms move the main looper one second on its own clock.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    // The flag's collector runs on Dispatchers.IO, so the SDK starts in real time, not on the
    // main looper's clock.
    private fun waitUntil(condition: () -> Boolean) {
        // Returns on timeout without failing; the asserts after each wait do the failing.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            settle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theFlagStartsDatadogWithRumAndTurningItOffStopsIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val scenario = ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        settle()
        // The flag is off by default: nothing is started.
        assertFalse(Datadog.isInitialized())

        LDClient.get().setFlag("MOBILE_ENABLE_DATADOG", true)
        // The logger is assigned last, once the core, RUM, trace and logs are set up.
        var manager: LoggingManager? = null
        // Read on the main thread; the wait below throws if no manager was read.
        scenario.onActivity { manager = it.loggingManager.value }
        waitUntil { manager!!.isReady() }
        assertTrue(Datadog.isInitialized())
        assertTrue(GlobalRumMonitor.isRegistered())
        assertNotNull(manager!!.logger)

        LDClient.get().setFlag("MOBILE_ENABLE_DATADOG", false)
        // The SDK stops once the flag is off, again in real time rather than on the looper's
        // clock.
        waitUntil { !Datadog.isInitialized() }
        assertFalse(Datadog.isInitialized())
        scenario.close()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            // One stub back end serves every test in the class.
            BackendStub.start()
        }
    }
}
