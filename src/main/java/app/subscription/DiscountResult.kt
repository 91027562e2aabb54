package app.subscription

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/** A coupon applied: the stored subscription with its new discount (null when none is stored). */
data class DiscountResult(val subscription: Subscription?) : PromoResult()
