/*
 * Wraps optional user properties as a subscribed analytics event.
 */
package analytics.event

data class SubscribedEvent(private val userProperties: Map<*, *>?):AnalyticsEvent("subscribed",userProperties)
