package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One subscription as the back end sends it (v1/manage/subscriptions); SubscriptionDtoMapper turns
 * it into the domain Subscription. Dates are epoch milliseconds, 0 when unset.
 */
@Keep
@Serializable
data class SubscriptionDto(
    val id: String,
    val status: SubscriptionStatus? = null,
    val planId: String,
    val planQuantity: Int = 1,
    val currencyCode: String,
    val planAmount: Int,
    val hasGift: Boolean = false,
    val giftTermEnd: Long = 0,
    val giftMonthsRemaining: Int = 0,
    val cancelledAt: Long = 0,
    val pauseDate: Long = 0,
    val resumeDate: Long = 0,
    val nextBillingAt: Long = 0,
    val hasScheduledChanges: Boolean = false,
    val hasPendingPriceChange: Boolean = false,
    val activatedAt: Long = 0,
    val currentTermStart: Long = 0,
    val currentTermEnd: Long = 0,
    val trialEnd: Long = 0,
    val pauseDuration: Long? = null,
    val pauseAllowed: Boolean = false,
    val discounts: List<DiscountDto>? = null,
    val showPromoBox: Boolean? = null,
    val hasPendingPlanMigration: Boolean = false,
) {
    @Keep
    @Serializable
    enum class SubscriptionStatus { FUTURE, NON_RENEWING, ACTIVE, CANCELLED, PAUSED, IN_TRIAL }
}

/**
 * The list the subscriptions endpoints answer with.
 */
@Keep
@Serializable
data class SubscriptionListDto(
    val subscriptions: List<SubscriptionDto> = emptyList(),
)
