/*
 * Wraps optional user properties as an add_to_gpay analytics event.
 */
package analytics.event

data class AddToGooglePay(private val userProperties: Map<*, *>?):AnalyticsEvent("add_to_gpay",userProperties)
