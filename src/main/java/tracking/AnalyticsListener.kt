package tracking

import analytics.event.AnalyticsEvent

/** A receiver of analytics calls (Firebase Analytics, Braze, crash reporting, ...). */
interface AnalyticsListener {
    /**
     * Keys, values, messages and events may be null; each receiver decides what to do with a null.
     */
    fun setUserProperty(key: String?, value: String?)
    fun logException(exception: Exception?)
    /**
     * Unlike the other calls, the user id is never null.
     */
    fun setUserId(userId: String)
    fun log(message: String?)
    fun trackEvent(event: AnalyticsEvent?)
}
