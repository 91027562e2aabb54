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
import org.junit.Assume.assumeTrue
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
        Datadog.stopInstance()
        stopKoin()
        LDClient.close()
    }

    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun theFlagStartsDatadogWithRumAndTurningItOffStopsIt() {
        // RUM needs dd-sdk-android-rum's dependency androidx.metrics:metrics-performance.
        assumeTrue(javaClass.classLoader!!.getResource("androidx/metrics/performance/JankStats.class") != null)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val scenario = ActivityScenario.launch<MainActivity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        settle()
        // The flag is off by default: nothing is started.
        assertFalse(Datadog.isInitialized())

        LDClient.get().setFlag("MOBILE_ENABLE_DATADOG", true)
        settle()
        assertTrue(Datadog.isInitialized())
        assertTrue(GlobalRumMonitor.isRegistered())
        scenario.onActivity { assertNotNull(it.loggingManager.value.logger) }

        LDClient.get().setFlag("MOBILE_ENABLE_DATADOG", false)
        settle()
        assertFalse(Datadog.isInitialized())
        scenario.close()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun backEnd() {
            BackendStub.start()
        }
    }
}
