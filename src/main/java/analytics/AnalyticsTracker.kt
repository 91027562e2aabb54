package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent

/** Sends the app's analytics events to every listener of the composite. */
open class AnalyticsTracker(val listener: CompositeAnalyticsListener) {

    val tracker: CompositeAnalyticsListener get() = listener

    fun track(event: AnalyticsEvent) = listener.trackEvent(event)

    /** A custom event with no properties. */
    fun track(eventName: String) = listener.trackEvent(CustomEvent(eventName, null))
}
