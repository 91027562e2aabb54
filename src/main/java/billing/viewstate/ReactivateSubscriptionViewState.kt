/*
 * Holds what the reactivate-subscription screen shows: the screen state, the subscription with its
 * plan name, icon and price, the market configuration, price-change and promo flags and messages,
 * an added coupon and estimate updates. It declares its own hashCode and toString, so Kotlin
 * generates neither of them, while equals is still generated over all fifteen properties.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponCancelledSubscription
import com.valranor.android.shared.api.domain.subscription.domain.model.EstimateUpdates
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

data class ReactivateSubscriptionViewState(
    val reactivateSubscriptionState: E1_2<*>,
    val subscription: Subscription?,
    val planName: String?,
    val iconName: String?,
    val price: String?,
    val marketConfiguration: MarketConfiguration?,
    val showUSPriceChangeMessage: Boolean,
    val isSolleLixVersionTwo: Boolean,
    val isPromoApplying: Boolean,
    val isPromoSuccess: Boolean,
    val promoMsgType: Int,
    val promoText: String,
    val promoMsgCode: String,
    val addCoupon: AddCouponCancelledSubscription?,
    val estimateUpdate: EstimateUpdates?
) {

  /**
   * Folds each of the fifteen properties in with the usual multiplier of 31, counting null as 0,
   * so states that the generated equals treats as equal also hash equally; Int overflow simply
   * wraps around.
   */
  override fun hashCode(): Int {
    var result = reactivateSubscriptionState.hashCode()
    result = result * 31 + (subscription?.hashCode() ?: 0)
    result = result * 31 + (planName?.hashCode() ?: 0)
    result = result * 31 + (iconName?.hashCode() ?: 0)
    result = result * 31 + (price?.hashCode() ?: 0)
    result = result * 31 + (marketConfiguration?.hashCode() ?: 0)
    result = result * 31 + showUSPriceChangeMessage.hashCode()
    // the US price change message and date are always null and only add their factors
    result = result * 29791 + isSolleLixVersionTwo.hashCode()
    result = result * 31 + isPromoApplying.hashCode()
    result = result * 31 + isPromoSuccess.hashCode()
    // An Int is its own hash, so a promoMsgType of 2 adds exactly 2.
    result = result * 31 + promoMsgType
    result = result * 31 + promoText.hashCode()
    result = result * 31 + promoMsgCode.hashCode()
    result = result * 31 + (addCoupon?.hashCode() ?: 0)
    result = result * 31 + (estimateUpdate?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints usPriceChangeMessage and usPriceChangeDate as the fixed text null, even though neither
   * of them is a property of this class.
   */
  override fun toString(): String =
      "ReactivateSubscriptionViewState(reactivateSubscriptionState=$reactivateSubscriptionState" +
          ", subscription=$subscription, planName=$planName, iconName=$iconName, price=$price" +
          ", marketConfiguration=$marketConfiguration, showUSPriceChangeMessage=$showUSPriceChangeMessage" +
          ", usPriceChangeMessage=null, usPriceChangeDate=null, isSolleLixVersionTwo=$isSolleLixVersionTwo" +
          ", isPromoApplying=$isPromoApplying, isPromoSuccess=$isPromoSuccess, promoMsgType=$promoMsgType" +
          ", promoText=$promoText, promoMsgCode=$promoMsgCode, addCoupon=$addCoupon" +
          ", estimateUpdate=$estimateUpdate)"
}
