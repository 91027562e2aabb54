/*
 * Checks how toSubscription turns a SubscriptionDto into a subscription. The wire status and the
 * optional dates together choose the status type. The plan fields carry over, and a DTO with no
 * status maps to null. Each case builds the same base DTO and changes only the fields it needs
 * through copy.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import app.common.toLocalDate
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDto.SubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.CancelledStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.GiftedSubscriptionStatus
import com.valranor.android.shared.api.domain.subscription.domain.model.Paused
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledCancel
import com.valranor.android.shared.api.domain.subscription.domain.model.ScheduledPause
import com.valranor.android.shared.api.domain.subscription.domain.model.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionMapperTest {

    /**
     * An instant in epoch milliseconds that serves as the test's date; adding 86_400_000 ms, one
     * day, gives the next date.
     */
    private val day = 1_700_000_000_000L
    /**
     * The base DTO with every optional date, gift flag and discount left at its default, so each
     * case sets only the fields it tests.
     */
    private fun dto(status: SubscriptionStatus?) =
        SubscriptionDto(id = "sub-1", status = status, planId = "club", currencyCode = "GBP", planAmount = 3000)

    @Test
    fun statusRulesFollowTheWireStatusAndItsDates() {
        // With no dates set, IN_TRIAL maps to ActiveStatus(true), while a plain ACTIVE maps to
        // ActiveStatus(false) further down.
        assertEquals(ActiveStatus(true), dto(SubscriptionStatus.IN_TRIAL).toSubscription("Club")!!.status)
        // A cancelledAt date on a trial makes the status a scheduled cancel on that date instead
        // of an active trial.
        assertEquals(ScheduledCancel(day.toLocalDate()),
            dto(SubscriptionStatus.IN_TRIAL).copy(cancelledAt = day).toSubscription(null)!!.status)
        // Only when both pauseDate and resumeDate are set does ACTIVE become a scheduled pause
        // from the first date to the next day.
        assertEquals(ScheduledPause(day.toLocalDate(), (day + 86_400_000).toLocalDate()),
            dto(SubscriptionStatus.ACTIVE).copy(pauseDate = day, resumeDate = day + 86_400_000).toSubscription(null)!!.status)
        // Only one of the two pause dates set: plain active.
        assertEquals(ActiveStatus(false), dto(SubscriptionStatus.ACTIVE).copy(resumeDate = day).toSubscription(null)!!.status)
        // A gift wins over a pending cancellation.
        assertTrue(dto(SubscriptionStatus.NON_RENEWING).copy(hasGift = true, cancelledAt = day)
            .toSubscription(null)!!.status is GiftedSubscriptionStatus)
        // A CANCELLED status becomes CancelledStatus only with a cancelledAt date; the next line
        // shows that without one it maps to plain active.
        assertEquals(CancelledStatus(day.toLocalDate()), dto(SubscriptionStatus.CANCELLED).copy(cancelledAt = day).toSubscription(null)!!.status)
        assertEquals(ActiveStatus(false), dto(SubscriptionStatus.CANCELLED).toSubscription(null)!!.status)
        // A paused subscription takes its date from resumeDate and counts as not active.
        val paused = dto(SubscriptionStatus.PAUSED).copy(resumeDate = day).toSubscription(null)!!
        assertEquals(Paused(day.toLocalDate()), paused.status)
        assertFalse(paused.isActive)
    }

    @Test
    fun mapsPlanFieldsAndOnlyTheFirstDiscount() {
        // Two discounts go in and only the first one's coupon comes out, while a null showPromoBox
        // maps to true.
        val subscription = dto(SubscriptionStatus.ACTIVE).copy(
            discounts = listOf(DiscountDto(description = "first", couponId = "A"), DiscountDto(description = "second")),
            showPromoBox = null,
        ).toSubscription("Club Pret")!!
        assertEquals("Club Pret", subscription.name)
        assertEquals(3000, subscription.planAmount.value)
        assertEquals("A", subscription.discount?.couponId)
        assertTrue(subscription.showPromoBox)
    }

    @Test
    fun subscriptionWithoutStatusIsDropped() {
        // A DTO with a null status gives null rather than a subscription.
        assertNull(dto(null).toSubscription(null))
    }
}
