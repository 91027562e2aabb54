/*
 * Fetches attributes through the inherited fetchAttributes and tracks them as an
 * AddSubscriptionToBagEvent on the receiver, which must be a CompositeAnalyticsListener.
 */
package subscriptions

import analytics.event.AddSubscriptionToBagEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.ReceiverBinding

class FetchMapUseCase(
    receiver: Any?,
    source: Any?
) : ReceiverBinding(receiver, source) {

    suspend fun fetchMap() {
        val listener = receiver as CompositeAnalyticsListener
        val map = fetchAttributes()
        listener.track(event = AddSubscriptionToBagEvent(map))
    }
}
