package app.subscription

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/** A coupon removed: the subscription loaded again and stored (null when none is found). */
data class SubscriptionLookupSuccess(val subscription: Subscription?) : PromoValidationResult()
