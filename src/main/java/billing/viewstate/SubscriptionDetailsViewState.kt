/*
 * Bundles the subscription view state in one immutable data class: the subscription, pause and
 * scheduled-change details, payment and market data, promo-code fields, and a separate E1_2 value
 * for each action, such as cancelling, resuming or removing a pause or scheduled change.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration

/**
 * Only couponToRemove has a default (null), so every other field must be passed when constructing.
 * Because this is a data class, copy(promoText = "X") gives a new state that differs from the old
 * one only in promoText.
 */
data class SubscriptionDetailsViewState(
    val subscriptionState: E1_2<*>,
    val telvaDex: Subscription?,
    val pauseInformation: PauseInformation?,
    val csPauseImmediately: Boolean,
    val paymentSourcesState: E1_2<*>,
    val marketConfiguration: MarketConfiguration?,
    val cancelSubscriptionState: E1_2<*>,
    val removePauseSubscriptionState: E1_2<*>,
    val csSuccessMessage: String?,
    val resumeNowSubscriptionState: E1_2<*>,
    val removeScheduledChangesState: E1_2<*>,
    val removeScheduledCancellationState: E1_2<*>,
    val updateRemoveCancellationStatusState: E1_2<*>,
    val scheduledChangePlanInformation: ScheduledChangePlanInformation?,
    val homeCardDetails: CardDetailsDto?,
    val subscriptionBanner: CardObj?,
    val isPromoApplying: Boolean,
    val isPromoSuccess: Boolean,
    val promoMsgType: Int,
    val promoText: String,
    val promoMsgCode: String,
    val promoMessage: String?,
    val promoApplyRemoveState : E1_2<*>,
    val isEmployee : Boolean,
    /** The coupon the customer asked to remove (see SubscriptionViewModel.removeCoupon). */
    val couponToRemove: String? = null,
)
