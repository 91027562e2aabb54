package app.analytics

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent

/** The order-now screen's analytics: the app's tracker and the screen views it reports. */
class Analytics(val tracker: CompositeAnalyticsListener) {
    /**
     * The section is always "order now"; only the screen name varies.
     */
    fun screenViewed(screenName: String) {
        tracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams(screenName, "order now")))
    }
}
