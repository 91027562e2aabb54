package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import analytics.event.AddSubscriptionToBagEvent
import analytics.event.AddToCartEvent
import analytics.event.GenericErrorEvent
import app.common.toAnalyticsItemMap
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.common.domain.model.market.Plan

/** Sends the app's analytics events to every listener of the composite. */
open class AnalyticsTracker(val listener: CompositeAnalyticsListener) {

    val tracker: CompositeAnalyticsListener get() = listener

    /**
     * Every listener in the composite gets the event; nothing here filters by event type.
     */
    fun track(event: AnalyticsEvent) = listener.trackEvent(event)

    /** A custom event with no properties. */
    fun track(eventName: String) = listener.trackEvent(CustomEvent(eventName, null))

    /**
     * The subscription's add-to-bag event (as analytics2.SubscriptionAnalytics sends it); the user
     * properties it carried come from a source that is not in the tree, so it goes without them.
     */
    suspend fun sendPendingEvents() = listener.logEvent(AddSubscriptionToBagEvent(null))

    /** A plan offered for sign-up, as an add-to-cart of one item (as analytics2.SubscriptionAnalytics sends it). */
    fun trackPlanViewed(plan: Plan, source: String?) {
        // Dividing by 100.0 keeps the fraction: 1250 cents becomes 12.5, where dividing an integer
        // amount by 100 would give 12.
        val product = AnalyticsEvents.valueParams(plan.price.centAmount / 100.0, plan.price.currencyCode, "signup")
        // A single item at quantity 1 with no discount. Its price repeats the event value so the
        // two agree. itemVariant carries the source, which may be null.
        val item = PaymentSubItems(
            itemId = plan.planID, itemName = plan.title, affiliation = "app", currency = plan.price.currencyCode,
            discount = 0.0, itemBrand = "Example Cafe", itemCategory = "subscription", itemCategory2 = plan.shortTitle,
            itemVariant = source, price = plan.price.centAmount / 100.0, quantity = 1,
        )
        // The item goes as a map, as the cart event expects, not as the PaymentSubItems object.
        listener.logEvent(AddToCartEvent(product, item.toAnalyticsItemMap()))
    }

    /** A failed load, reported as a generic error of [screenName]. */
    fun reportError(errorCode: String, action: String, message: String?, screenName: String) =
        listener.report(GenericErrorEvent(AnalyticsEvents.create(errorCode, action, message, screenName)))
}
