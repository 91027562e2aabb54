package app.telemetry2

import analytics.event.AnalyticsEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import tracking.AnalyticsListener

/**
 * The analytics listener that reports to Adjust (ServiceHelper's kind 6, moved here): the second
 * listener of the composite (app/modules/DefinitionFactory kind 23).
 */
class AdjustTracker : AnalyticsListener {

    /**
     * Held as Any and cast only when an event is tracked, so a value that is not an AdjustInstance
     * fails there and not when it is assigned.
     */
    @JvmField
    var delegate: Any? = Adjust.getDefaultInstance()

    fun trackAdjustEvent(event: AnalyticsEvent, token: String) {
        val adjustEvent = AdjustEvent(token)
        // Revenue is parsed from the value's string form, and a missing or unparseable value means
        // no revenue. Revenue is set only with a non-empty currency, and pretID is added only when
        // non-empty.
        val params = event.eventProperties as Map<*, *>?
        val revenue = params?.get("revenue")?.toString()?.toDoubleOrNull()
        // A missing currency becomes an empty string, and an empty currency blocks revenue below.
        val currency: Any = params?.get("currency") ?: ""
        val pretId = params?.get("pretID")
        // Example: revenue "4.50" with currency "GBP" sets 4.5 GBP. Revenue "4,50" fails to parse,
        // so no revenue is set, but the event is still tracked.
        if (pretId != null && pretId.toString().length > 0) {
            adjustEvent.addCallbackParameter("pretID", pretId.toString())
        }
        if (revenue != null && currency.toString().length > 0) {
            adjustEvent.setRevenue(revenue, currency.toString())
        }
        (delegate as AdjustInstance).trackEvent(adjustEvent)
    }

    // Only the token events (events.Token*Event, not in the tree) go to Adjust, each with its
    // token; every other event and call is ignored.
    override fun trackEvent(event: AnalyticsEvent?) {
    }

    override fun setUserProperty(key: String?, value: String?) {
    }

    override fun logException(exception: Exception?) {
    }

    override fun setUserId(userId: String) {
    }

    override fun log(message: String?) {
    }
}
