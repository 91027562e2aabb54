/*
 * Wraps optional user properties as a schedule_pause analytics event.
 */
package analytics.event

data class SchedulePause(private val userProperties: Map<*, *>?):AnalyticsEvent("schedule_pause",userProperties)
