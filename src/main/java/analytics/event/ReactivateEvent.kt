/*
 * Wraps optional user properties as a reactivate analytics event.
 */
package analytics.event

data class ReactivateEvent(private val userProperties: Map<*, *>?):AnalyticsEvent("reactivate",userProperties)
