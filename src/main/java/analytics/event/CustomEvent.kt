/*
 * Lets the caller choose the analytics event name, alongside optional user properties.
 */
package analytics.event

data class CustomEvent(val eventName:String,private val userProperties: Map<*, *>?):AnalyticsEvent(eventName,userProperties)
