/*
 * Wraps optional user properties as a subscription_add_to_bag analytics event.
 */
package analytics.event

data class AddSubscriptionToBagEvent(private val userProperties: Map<*, *>?):AnalyticsEvent("subscription_add_to_bag",userProperties)
