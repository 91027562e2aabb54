/*
 * Drives AnalyticsEventHandler with app events and account events, then checks what each of three
 * recording listeners behind a CompositeAnalyticsListener receives, and in what order. The
 * handler's second constructor argument decides which event family it reads its input as. The
 * tests pair 9 with app events and 0 and 2 with account events. An account event given to a
 * handler built with 1 fails with ClassCastException.
 */
package app.analytics

import account.MarketingPreferencesUpdated
import account.SubscriptionPlanCleared
import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import app.event.AccountLoginEvent
import app.event.LogExceptionEvent
import app.event.UpdateUserIdEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import tracking.AnalyticsListener

class AnalyticsEventHandlerTest {

    /**
     * Records every call except log in one list, so each entry's position shows the order in which
     * the handler made its calls.
     */
    private class RecordingListener : AnalyticsListener {
        val calls = mutableListOf<Any?>()
        override fun setUserProperty(key: String?, value: String?) { calls.add(key to value) }
        override fun logException(exception: Exception?) { calls.add(exception) }
        override fun setUserId(userId: String) { calls.add("user:$userId") }
        override fun log(message: String?) {}
        override fun trackEvent(event: AnalyticsEvent?) { calls.add(event) }
    }

    private val listeners = List(3) { RecordingListener() }
    private val composite = CompositeAnalyticsListener(*listeners.toTypedArray())

    @Test
    fun appEventsReachEveryListenerThroughTheLazyHolder() {
        // Here the listener is passed as a Lazy, and the tests below pass it directly, so both
        // ways of building the handler are covered.
        val handler = AnalyticsEventHandler(lazy { composite }, 9)
        val failure = IllegalStateException("boom")

        handler.accept(UpdateUserIdEvent("P-1"))
        handler.accept(AccountLoginEvent("P-1"))
        handler.accept(LogExceptionEvent(failure))

        for (listener in listeners) {
            assertEquals("user:P-1", listener.calls[0])
            val login = listener.calls[1] as AnalyticsEvent
            assertEquals("login", login.eventName)
            assertEquals(mapOf("pretID" to "P-1"), login.eventProperties)
            assertSame(failure, listener.calls[2])
        }
    }

    @Test
    fun accountEventsSetUserPropertiesAndMarketingChoicesAsYesNo() {
        val handler = AnalyticsEventHandler(composite, 0)
        handler.accept(SubscriptionPlanCleared)
        // Clearing the plan sets the user property to null rather than leaving it out, and it is
        // the only call the listener gets.
        assertEquals("subscription_plan" to null, listeners[0].calls.single())

        AnalyticsEventHandler(composite, 2).accept(MarketingPreferencesUpdated(emailsEnabled = true, pushEnabled = false))
        // last() is needed because the listener already holds the property call made by the
        // handler above.
        val update = listeners[0].calls.last() as AnalyticsEvent
        assertEquals("select_content", update.eventName)
        val params = update.eventProperties as Map<*, *>
        assertEquals("yes", params["marketing_emails"])
        assertEquals("no", params["marketing_push"])
        // This passes whether the key is absent or mapped to null, because the map lookup can't
        // tell the two apart.
        assertNull(params["item_variant"])
    }

    @Test(expected = ClassCastException::class)
    fun anEventOfAnotherFamilyIsRejected() {
        AnalyticsEventHandler(composite, 1).accept(SubscriptionPlanCleared)
    }
}
