/*
 * Sends subscription analytics to a receiver that must be a CompositeAnalyticsListener. One method
 * clears chosen subscription fields; the other two track home-screen clicks as SelectContentEvent.
 * The two click methods differ only in the type, "button" or "link"; both use "home" as source and
 * the item name as location.
 */
package subscriptions

import analytics.event.CompositeAnalyticsListener
import analytics.event.ReceiverBinding
import analytics.event.SelectContentEvent
import tracking.AnalyticsEvents

/**
 * The receiver is cast on every call, so a wrong receiver type fails only when a method runs.
 */
class AnalyticsTracker(
    receiver: Any?,
    source: Any?
) : ReceiverBinding(receiver, source) {

    /** Clear the selected subscription fields in analytics */
    fun clearSubscriptionFields(
        subscriptionStatus: Boolean = true,
        subscriptionPlan: Boolean = true,
        subscriptionPeriod: Boolean = true,
        daysSinceSubscribed: Boolean = true,
        pendingSubStatus: Boolean = true,
    ) {
        (receiver as CompositeAnalyticsListener).apply {
            // Clearing sets each selected field to an empty string; called with no arguments it
            // clears all five, and passing false, for example pendingSubStatus = false, skips that
            // setField call.
            if (subscriptionStatus) setField("subscription_status", "")
            if (subscriptionPlan) setField("subscription_plan", "")
            if (subscriptionPeriod) setField("subscription_period", "")
            if (daysSinceSubscribed) setField("days_since_subscribed", "")
            if (pendingSubStatus) setField("pending_sub_status", "")
        }
    }

    /**
     * Send the button click event using the [target] and [itemName]
     */
    fun sendButtonEvent(target: String?, itemName: String) {
        (receiver as CompositeAnalyticsListener).track(
            event = SelectContentEvent(
                AnalyticsEvents.buildEvent(
                    type = "button",
                    target = target,
                    source = "home",
                    location = itemName
                )
            )
        )
    }

    /**
     * Send the link click event using the [target] and [itemName]
     */
    fun sendLinkEvent(target: String?, itemName: String) {
        (receiver as CompositeAnalyticsListener).track(
            event = SelectContentEvent(
                AnalyticsEvents.buildEvent(
                    type = "link",
                    target = target,
                    source = "home",
                    location = itemName
                )
            )
        )
    }
}
