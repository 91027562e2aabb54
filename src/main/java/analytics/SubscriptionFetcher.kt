/*
 * Fetches attributes through the inherited fetchAttributes and tracks them on the receiver, which
 * must be a CompositeAnalyticsListener, either as an AddToGooglePay event or as an
 * AddSubscriptionToBagEvent.
 */
package analytics

import analytics.event.AddSubscriptionToBagEvent
import analytics.event.AddToGooglePay as AddToGooglePayEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.ReceiverBinding

class SubscriptionFetcher(
    receiver: Any?,
    source: Any?
) : ReceiverBinding(receiver, source) {

    suspend fun fetchStatusMap() {
        // The cast throws if the receiver is null or of another type.
        val listener = receiver as CompositeAnalyticsListener
        val map = fetchAttributes()
        listener.track(event = AddToGooglePayEvent(map))
    }

    suspend fun fetchPlanMap() {
        val listener = receiver as CompositeAnalyticsListener
        val map = fetchAttributes()
        listener.track(event = AddSubscriptionToBagEvent(map))
    }
}
