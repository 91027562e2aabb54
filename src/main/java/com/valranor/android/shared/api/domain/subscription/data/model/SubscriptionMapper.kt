/*
 * Turns a network SubscriptionDto into the domain Subscription, or into null when the DTO has no
 * status. Most fields are copied across, and epoch-style timestamp fields go through toLocalDate.
 * The status object is chosen from the status enum together with hasGift, cancelledAt, pauseDate
 * and resumeDate. In several branches a zero timestamp means "not set" and falls back to
 * ActiveStatus(false). Only the first entry of discounts becomes the coupon, and the caller's
 * bagId becomes the subscription name.
 */
@file:JvmName("SubscriptionDtoMapper")

package com.valranor.android.shared.api.domain.subscription.data.model

import app.common.toLocalDate
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponAmount
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponDiscount
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/**
 * Returns null as soon as status is missing, so callers must handle a dropped subscription; a null
 * bagId gives an empty name rather than null.
 */
fun SubscriptionDto.toSubscription(bagId: String?): Subscription? {
    if (status == null) return null

    // showPromoBox is true unless the DTO sends an explicit false, so a null value (for example an
    // absent field) shows the promo box.
    return Subscription(
        id = id,
        name = bagId.orEmpty(),
        planId = planId,
        planQuantity = planQuantity,
        planAmount = Currency(currencyCode, planAmount),
        status = when (status) {
            null -> ActiveStatus(false)

            SubscriptionDto.SubscriptionStatus.FUTURE -> {
                ActiveStatus(false)
            }

            SubscriptionDto.SubscriptionStatus.NON_RENEWING -> {
                // A gift takes precedence over a cancellation date: a gifted non-renewing
                // subscription reports its gift term end and remaining months even when
                // cancelledAt is set.
                if (hasGift) {
                    GiftedSubscriptionStatus(
                        giftTermEndDate = giftTermEnd.toLocalDate(),
                        giftMonthsRemaining = giftMonthsRemaining,
                    )
                } else {
                    // cancelledAt of 0 is read as "no cancellation date", so a non-renewing
                    // subscription without one is shown as plain active; any other value, e.g. a
                    // real timestamp, yields ScheduledCancel on that date.
                    if (cancelledAt == 0L){
                        ActiveStatus(false)
                    }else{
                        ScheduledCancel(cancelledAt.toLocalDate())
                    }
                }
            }

            SubscriptionDto.SubscriptionStatus.ACTIVE -> {
                if (hasGift) {
                    GiftedSubscriptionStatus(
                        giftTermEndDate = giftTermEnd.toLocalDate(),
                        giftMonthsRemaining = giftMonthsRemaining,
                    )
                } else {
                    // Both dates must be positive; a pause date with resumeDate 0 is shown as
                    // ActiveStatus(false) rather than a scheduled pause.
                    if (pauseDate > 0 && resumeDate > 0)
                        ScheduledPause(
                            pauseDate = pauseDate.toLocalDate(),
                            resumeDate = resumeDate.toLocalDate()
                        )
                    else
                        ActiveStatus(false)
                }
            }

            SubscriptionDto.SubscriptionStatus.CANCELLED -> {
                if (cancelledAt == 0L){
                    ActiveStatus(false)

                }else{
                    // Unlike the ACTIVE and NON_RENEWING branches, a gift here is kept only as a
                    // flag on the cancelled status.
                    CancelledStatus(
                        cancelledDate = cancelledAt.toLocalDate(),
                        hasGift = hasGift
                    )

                }
            }
            SubscriptionDto.SubscriptionStatus.PAUSED -> {
                // A paused subscription without a resume date cannot be shown as Paused, so it
                // falls back to ActiveStatus(false).
                if (resumeDate == 0L){
                    ActiveStatus(false)

                }else{
                    Paused(resumeDate = resumeDate.toLocalDate())

                }
            }
            // This is the only branch that can produce ActiveStatus(true); a trial with a
            // cancellation date becomes ScheduledCancel instead.
            SubscriptionDto.SubscriptionStatus.IN_TRIAL -> {
                if (cancelledAt == 0L){
                    ActiveStatus(true)

                }else{
                    ScheduledCancel(cancelledAt.toLocalDate())
                }
            }
        },
        nextPaymentDate = nextBillingAt.toLocalDate(),
        hasScheduledChanges = hasScheduledChanges,
        hasPendingPriceChange = hasPendingPriceChange,
        activatedAt = activatedAt.toLocalDate(),
        currentTermStart = currentTermStart.toLocalDate(),
        currentTermEnd = currentTermEnd.toLocalDate(),
        trialEnd = trialEnd.toLocalDate(),
        pauseDuration = pauseDuration,
        pauseAllowed = pauseAllowed,
        discount = if (!discounts.isNullOrEmpty()) {
            // Only discounts[0] is mapped and any further discounts are dropped; when that
            // discount has no amount, CouponAmount is still built, with all three fields null.
            CouponDiscount(
                description = discounts[0].description,
                amount = CouponAmount(
                    centAmount = discounts[0].amount?.centAmount,
                    currencyCode = discounts[0].amount?.currencyCode,
                    localisedPrice = discounts[0].amount?.localisedPrice
                ),
                couponId = discounts[0].couponId,
                discountPercentage = discounts[0].discountPercentage,
                discountType = discounts[0].discountType
            )
        } else null,
        showPromoBox = showPromoBox != false,
        hasPendingPlanMigration = hasPendingPlanMigration
    )
}
