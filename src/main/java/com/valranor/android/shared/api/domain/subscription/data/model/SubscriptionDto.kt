/*
 * A data holder for one subscription and its nested status enum, marked Keep so shrinking does not
 * remove or rename its members. Most fields default to false, zero or null, so a caller building
 * one in code needs only the id, plan, currency and amount, and status stays null unless given.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

/**
 * One subscription as v1/manage/subscriptions returns it. Dates are epoch milliseconds; 0 means not set.
 */
@Keep
data class SubscriptionDto(
    val id: String,
    val planId: String,
    val planQuantity: Int = 1,
    val currencyCode: String,
    val planAmount: Int,
    val status: SubscriptionStatus? = null,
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
    /**
     * The nested enum needs its own Keep, so its constant names stay unchanged for mapping status
     * strings.
     */
    @Keep
    enum class SubscriptionStatus {
        FUTURE,
        IN_TRIAL,
        ACTIVE,
        NON_RENEWING,
        PAUSED,
        CANCELLED,
    }
}
