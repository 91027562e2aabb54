/*
 * Checks that AnalyticsTracker hands events and user properties to a CompositeAnalyticsListener,
 * which passes each one on to three recording listeners, and checks how AnalyticsEvents builds
 * error parameters. JUnit makes a new test class instance for each test, so every test starts with
 * empty listeners.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import tracking.AnalyticsListener

class AnalyticsTrackerTest {

    /**
     * Keeps only the events and user properties it receives so the tests can compare them, and
     * ignores the other listener calls.
     */
    private class RecordingListener : AnalyticsListener {
        val events = mutableListOf<AnalyticsEvent?>()
        val properties = mutableMapOf<String?, String?>()
        override fun setUserProperty(key: String?, value: String?) { properties[key] = value }
        override fun logException(exception: Exception?) {}
        override fun setUserId(userId: String) {}
        override fun log(message: String?) {}
        override fun trackEvent(event: AnalyticsEvent?) { events.add(event) }
    }

    private val listeners = List(3) { RecordingListener() }
    private val tracker = AnalyticsTracker(CompositeAnalyticsListener(*listeners.toTypedArray()))

    @Test
    fun eventsAndUserPropertiesReachEveryListener() {
        tracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams("order cart", "pickup")))
        // This goes through the tracker's listener rather than track, and the assertion below
        // expects the empty value to arrive unchanged in every listener.
        tracker.listener.setField("subscription_status", "")

        for (listener in listeners) {
            val event = listener.events.single() as ScreenViewEvent
            assertEquals("screen_view", event.eventName)
            assertEquals(mapOf("screen_name" to "order cart", "screen_class" to "pickup"), event.viewProperties)
            assertEquals(mapOf<String?, String?>("subscription_status" to ""), listener.properties)
        }
    }

    @Test
    fun errorParamsLeaveOutAMissingMessage() {
        // The message argument is null, so the expected map has three keys and no error message
        // entry.
        tracker.track(GenericErrorEvent(AnalyticsEvents.errorParams("NA", "get order bag from local", null, "bag")))

        val event = listeners[0].events.single() as AnalyticsEvent
        assertEquals(
            mapOf("error_code" to "NA", "error_reason" to "get order bag from local", "screen_name" to "bag"),
            event.eventProperties,
        )
    }
}
