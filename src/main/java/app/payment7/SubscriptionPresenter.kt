/*
 * Reports steps of a subscription checkout as analytics events. Each method builds its parameters
 * through AnalyticsEvents and hands one event to the inherited tracker, which is cast to
 * CompositeAnalyticsListener, so a tracker of another type throws ClassCastException. Currency and
 * price come from the bag's first line item, so a bag without line items throws
 * IndexOutOfBoundsException.
 */
package app.payment7

import analytics.event.BeginCheckoutEvent
import analytics.event.CancelCheckoutEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.SelectContentEvent
import analytics.event.SubscribedEvent
import analytics2.SubscriptionAnalytics
import app.common.toAnalyticsItemMap
import analytics.AnalyticsEvents
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag

/** The CS bag's checkout events; [view] holds the user properties' source (BaseDependencies). */
class SubscriptionPresenter(
    view: Any?,
    listener: Any?
) : SubscriptionAnalytics(view, listener) {

    /**
     * The amount is the caller's webAmount, not the line item price, and the item map is attached
     * only when item is non-null.
     */
    fun showPurchaseConfirmation(
        bag: SubscriptionBag,
        webAmount: Double,
        willSaveThisCard: String?,
        item: PaymentSubItems?,
        ngon: String?
    ) {
        (tracker as CompositeAnalyticsListener).track(
            BeginCheckoutEvent(
                AnalyticsEvents.beginCheckoutParams(
                    bag.bagInfo.lineItems[0].price.currencyCode,
                    webAmount,
                    willSaveThisCard,
                    ngon
                ),
                item?.toAnalyticsItemMap()
            )
        )
    }

    fun showActivateButton(ngon: String?) {
        (tracker as CompositeAnalyticsListener).track(SelectContentEvent(AnalyticsEvents.selectContentParams("button", ngon, "activate subscription")))
    }

    /**
     * This records a CancelCheckoutEvent with payment-info parameters, and dividing centAmount by
     * 100.0 keeps the fraction, so 1299 cents is reported as 12.99.
     */
    fun showPaymentMethodSelection(bag: SubscriptionBag) {
        // A bag without a plan title is reported as "NA" rather than null.
        val title = bag.planTitle ?: "NA"
        (tracker as CompositeAnalyticsListener).track(
            CancelCheckoutEvent(
                AnalyticsEvents.paymentInfoParams(
                    bag.bagInfo.lineItems[0].price.centAmount / 100.0,
                    "select payment method",
                    "subscription",
                    title,
                    bag.bagInfo.lineItems[0].price.currencyCode
                )
            )
        )
    }

    /**
     * Suspends until fetchUserProperties returns, then tracks a single SubscribedEvent carrying
     * those properties.
     */
    suspend fun showPaymentData() {
        (tracker as CompositeAnalyticsListener).track(SubscribedEvent(fetchUserProperties()))
    }
}
