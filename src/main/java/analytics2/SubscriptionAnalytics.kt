/*
 * Binds an analytics receiver and state, and turns subscription and coupon actions into analytics
 * events sent through the composite listener taken from source. Each tracking method builds a
 * parameter map or item map from its arguments and hands one event to that listener. Only
 * reportError goes through trackEvent; the rest use logEvent. No state is kept between calls apart
 * from the bound source.
 */
package analytics2

import analytics.event.AddCouponEvent
import analytics.event.AddSubscriptionToBagEvent
import analytics.event.AddToCartEvent
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import analytics.event.ReceiverBinding
import analytics.event.ViewItemEvent
import app.common.toAnalyticsItemMap
import com.valranor.android.shared.api.domain.home.data.model.PlanApi
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.common.domain.model.market.Plan
import analytics.AnalyticsEvents

abstract class SubscriptionAnalytics (
  receiver: Any?,
  state: Any?
) : ReceiverBinding(receiver, state) {

  /**
   * Casts source on every read, so every tracking method here throws a ClassCastException if
   * source is not a CompositeAnalyticsListener.
   */
  val analytics: CompositeAnalyticsListener
    get() = source as CompositeAnalyticsListener

  /** The listener, under the name the presenters read it by. */
  val tracker: Any?
    get() = source

  /** A failed call (the rewards screen's): its status code, what was attempted, the message, the screen. */
  fun reportError(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) {
    analytics.trackEvent(CustomEvent("error", AnalyticsEvents.errorParams(errorCode, errorReason, errorMessage, screenName)))
  }

  fun trackCouponApplied(
    couponId: String,
    value: Double,
    currencyCode: String,
    is_valid: String?,
    reason: String?,
    screen_Name: String?,
  ) {
    analytics.logEvent(
      AddCouponEvent(
        linkedMapOf<String, Any?>().apply {
          this["code"] = couponId
          this["value"] = value
          this["currency"] = currencyCode
          this["is_valid"] = is_valid
          this["screen_name"] = screen_Name
          // is_valid and screen_name are stored even when null, but the reason key is left out
          // entirely when there is no reason.
          if (reason != null) {
            this["reason"] = reason
          }
        }
      )
    )
  }


  suspend fun sendPendingEvents() {
    analytics.logEvent(AddSubscriptionToBagEvent(fetchUserProperties()))
  }

  fun trackPlanViewed(plan: Plan, previousScreen: String?) {
    // Prices are held in cents, so a centAmount of 1299 is reported as 12.99; the same converted
    // value is used for the item price below.
    val product = AnalyticsEvents.valueParams(
      plan.price.centAmount / 100.0,
      plan.price.currencyCode,
      "signup"
    )
    val itemData = PaymentSubItems(
      itemId = plan.planID,
      itemName = plan.title,
      affiliation = "app",
      currency = plan.price.currencyCode,
      discount = 0.0,
      itemBrand = "Example Cafe",
      itemCategory = "subscription",
      itemCategory2 = plan.shortTitle,
      itemVariant = previousScreen,
      price = plan.price.centAmount / 100.0,
      quantity = 1
    ).toAnalyticsItemMap()
    analytics.logEvent(AddToCartEvent(product, itemData))
  }

  fun trackPlanItem(plan: PlanApi) {
    analytics.logEvent(ViewItemEvent( mapOf(
      "item_id" to plan.planId,
      "item_name" to plan.title),
      null
      ))
  }
}
