/*
 * Wraps optional pause properties as a subscription_paused analytics event.
 */
package analytics.event

data class SubscriptionPausedEvent(val pausedProperties: Map<*, *>?):AnalyticsEvent("subscription_paused",pausedProperties)
