package tracking

import analytics.event.AnalyticsEvent

/** A subscription cancelled; named like the other subscription events. */
data class SubscriptionCancelEvent(private val cancelProperties: Map<*, *>?) :
    AnalyticsEvent("subscription_cancelled", cancelProperties)
