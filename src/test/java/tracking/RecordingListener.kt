package tracking

import analytics.event.AnalyticsEvent

/** An analytics listener that keeps the events tracked through it, for the tests to read. */
class RecordingListener(private val events: MutableList<AnalyticsEvent?>) : AnalyticsListener {
    override fun setUserProperty(key: String?, value: String?) {}
    override fun logException(exception: Exception?) {}
    override fun setUserId(userId: String) {}
    override fun log(message: String?) {}
    /**
     * Only tracked events are kept, null ones included. User properties, ids, logs and exceptions
     * are dropped.
     */
    override fun trackEvent(event: AnalyticsEvent?) { events += event }
}
