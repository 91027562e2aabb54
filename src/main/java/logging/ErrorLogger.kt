package logging

import analytics.AnalyticsEvents
import analytics.event.AddCouponEvent
import analytics.event.AddToCartEvent
import analytics.event.BeginCheckoutEvent
import analytics.event.PurchaseEvent
import analytics.event.RemoveCouponEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import analytics.event.SelectContentEvent
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation

/** The subscription screens' analytics: failed calls and what the customer did with the plan. */
class ErrorLogger(val tracker: CompositeAnalyticsListener) {

    /** A failed call: its status code ("NA" without one), what was attempted, the message, the screen. */
    fun reportError(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) {
        // The parameters are built by AnalyticsEvents.errorParams, with the screen name last.
        tracker.trackEvent(CustomEvent("error", AnalyticsEvents.errorParams(errorCode, errorReason, errorMessage, screenName)))
    }

    /** The tracker is ready once this logger is built; callers may still wait for it. */
    suspend fun awaitReady() = Unit

    fun subscriptionPaused(reason: String) {
        // The reason is sent as given.
        tracker.trackEvent(CustomEvent("subscription_paused", mapOf("reason" to reason)))
    }

    /** A plan change that took effect at once (an upgrade). */
    fun track(information: ScheduledChangePlanInformation) {
        // isUpgrade goes out as the "upgrade" parameter beside the market and plan title.
        tracker.trackEvent(
            CustomEvent(
                "subscription_plan_changed",
                AnalyticsEvents.params("market" to information.currentMarket, "plan" to information.title, "upgrade" to information.isUpgrade),
            )
        )
    }

    /** [reportError] under the names the subscription details view model calls it by. */
    fun logError(errorCode: String, action: String, description: String?, source: String) =
        reportError(errorCode, action, description, source)

    /** A coupon the customer tried: its code, the discount in major units, and why it failed. */
    fun trackCouponApplied(code: String, discountPrice: Double, currencyCode: String, isSuccess: String, reason: String?, from: String) {
        // A linked map keeps the insertion order. isSuccess is a string and is sent as it is, not
        // as a boolean.
        val properties = linkedMapOf<String, Any>("code" to code, "value" to discountPrice, "currency" to currencyCode, "is_valid" to isSuccess, "screen_name" to from)
        // The reason key is only present when a reason is given.
        if (reason != null) properties["reason"] = reason
        tracker.trackEvent(AddCouponEvent(properties))
    }

    fun sendCancelEvent(type: String, from: String) {
        // type and screen name go out exactly as passed.
        tracker.trackEvent(CustomEvent("cancel_subscription", mapOf("type" to type, "screen_name" to from)))
    }

    fun sendSelectContent(contentType: String, itemId: String, from: String) {
        // Sent as a select-content event rather than a custom one.
        tracker.trackEvent(SelectContentEvent(linkedMapOf("content_type" to contentType, "item_id" to itemId, "screen_name" to from)))
    }

    /** The reactivation view model's coupon report: the code, the discount in major units, the outcome. */
    fun reportCoupon(couponId: String, value: Double, currency: String, success: String, failReason: String?, flowType: String) =
        trackCouponApplied(couponId, value, currency, success, failReason, flowType)

    fun trackRemoveCoupon(couponCode: String, flowType: String) {
        // The coupon removal carries the code and the flow as screen_name.
        tracker.trackEvent(RemoveCouponEvent(mapOf("code" to couponCode, "screen_name" to flowType)))
    }

    fun trackCart(amount: Double, currency: String, flowType: String, items: PaymentSubItems) {
        // flowType travels as "flow" in the extra parameters; the line item goes separately.
        tracker.trackEvent(AddToCartEvent(AnalyticsEvents.addToCartParams(amount, currency, mapOf("flow" to flowType)), item(items)))
    }

    fun trackBeginCheckout(currency: String, amount: Double, couponCode: String?, flowType: String, items: PaymentSubItems) {
        // couponCode may be null and is handed to AnalyticsEvents.params as is.
        tracker.trackEvent(BeginCheckoutEvent(AnalyticsEvents.params("currency" to currency, "value" to amount, "coupon" to couponCode, "flow" to flowType), item(items)))
    }

    /** A paid subscription (sign-up or reactivation), with its one line item. */
    fun trackPurchase(
        orderId: String, currency: String, amount: Double, couponCode: String?, tax: Double, flowType: String,
        items: PaymentSubItems, subscriptionName: String, countryCode: String,
    ) {
        // Two of the purchase slots are passed as null. coupon, flow, plan and country are added
        // afterwards.
        val properties = AnalyticsEvents.purchaseParams(orderId, currency, amount, null, tax, null)
        // putAll replaces any same-named keys from purchaseParams.
        properties.putAll(AnalyticsEvents.params("coupon" to couponCode, "flow" to flowType, "subscription_plan" to subscriptionName, "subscription_country" to countryCode))
        // The item map comes from a Gson round trip: null fields are left out, and numbers come
        // back as Double.
        tracker.trackEvent(PurchaseEvent(properties, null, listOf(item(items))))
    }

    /** A line item's fields under their serialised names (nulls left out). */
    private fun item(items: PaymentSubItems): LinkedHashMap<String, Any> =
        Gson().let { it.fromJson(it.toJson(items), object : TypeToken<LinkedHashMap<String, Any>>() {}.type) }
}
