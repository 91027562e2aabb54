/*
 * Wraps optional user properties as a remove_pause analytics event.
 */
package analytics.event

data class RemovePause(private val userProperties: Map<*, *>?):AnalyticsEvent("remove_pause",userProperties)
