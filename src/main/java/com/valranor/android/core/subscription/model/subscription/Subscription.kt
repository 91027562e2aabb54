/*
 * Models one subscription as a serializable data class whose lifecycle state is held in a sealed
 * Status hierarchy. Each Status subclass carries the dates its state needs and passes a coarser
 * ViewType to the base class, so six statuses collapse onto three view categories. Dates are
 * encoded through LocalDateSerializer. Most optional fields default to null or false, so input
 * without those keys still decodes.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import com.valranor.android.core.payment.model.amount.Currency
import com.valranor.android.core.subscription.data.EstimateUpdates
import com.valranor.android.shared.api.domain.subscription.domain.model.SubscriptionScheduleChangeInfo
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, planId, planQuantity, planAmount, status or nextPaymentDate is missing,
 * because they have no defaults. status is the only var, so it can be reassigned on an existing
 * instance without going through copy().
 */
@Serializable
@Keep
data class Subscription(
    val id: String,
    val name: String = "",
    val planId: String,
    val planQuantity: Int,
    val planAmount: Currency,
    var status: Status,
    @Serializable(with = LocalDateSerializer::class)
    val nextPaymentDate: LocalDate,
    val hasScheduledChanges: Boolean = false,
    val hasPendingPriceChange: Boolean = false,
    @Serializable
    val subscriptionScheduleChangeInfo: SubscriptionScheduleChangeInfo? = null,
    @Serializable(with = LocalDateSerializer::class)
    val activatedAt: LocalDate? = null,
    @Serializable
    val estimateUpdates: EstimateUpdates? = null,
    @Serializable
    val shippingAddress: ShippingAddress? = null,
    @Serializable(with = LocalDateSerializer::class)
    val currentTermStart: LocalDate? = null,
    @Serializable(with = LocalDateSerializer::class)
    val currentTermEnd: LocalDate? = null,
    @Serializable(with = LocalDateSerializer::class)
    val trialEnd: LocalDate? = null,
    val pauseDuration: Long? = null,
    val pauseAllowed: Boolean = false,
    @Serializable
    val discount: CouponDiscount? = null,
    val showPromoBox: Boolean = true,
    val hasPendingPlanMigration: Boolean = false
) {
    /**
     * Decoded polymorphically. Each subclass's SerialName string is its type discriminator, so
     * changing one of those strings stops previously stored data of that subtype from decoding.
     */
    @Keep
    @Serializable
    sealed class Status(val viewType: ViewType) {

        /**
         * Reports ViewType.Active, as do ScheduledPause, Active and GiftedSubscription.
         */
        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.ScheduledCancel")
        data class ScheduledCancel(
            @Serializable(with = LocalDateSerializer::class)
            val startDate: LocalDate
        ) : Status(ViewType.Active)

        /**
         * Both dates are required. There is no default resume date.
         */
        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.ScheduledPause")
        data class ScheduledPause(
            @Serializable(with = LocalDateSerializer::class)
            val pauseDate: LocalDate,
            @Serializable(with = LocalDateSerializer::class)
            val resumeDate: LocalDate
        ) : Status(ViewType.Active)

        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.Active")
        data class Active(val trial: Boolean = false) : Status(ViewType.Active)

        /**
         * hasGift defaults to false when the key is absent.
         */
        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.Cancelled")
        data class Cancelled(
            @Serializable(with = LocalDateSerializer::class)
            val cancelledDate: LocalDate,
            val hasGift: Boolean = false
        ) : Status(ViewType.Cancelled)

        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.Paused")
        data class Paused(
            @Serializable(with = LocalDateSerializer::class)
            val resumeDate: LocalDate
        ) : Status(ViewType.Paused)

        /**
         * giftMonthsRemaining decodes as 0 when absent.
         */
        @Serializable
        @SerialName("com.valranor.android.core.subscription.model.subscription.Subscription.Status.GiftedSubscription")
        data class GiftedSubscription(
            @Serializable(with = LocalDateSerializer::class)
            val giftTermEndDate: LocalDate,
            val giftMonthsRemaining: Int = 0
        ) : Status(ViewType.Active)
    }

    /**
     * Each Status fixes its ViewType at construction, so callers branch on these three values
     * rather than on the six subclasses.
     */
    @Serializable
    @Keep
    enum class ViewType {
        Active, Paused, Cancelled
    }
}
