/*
 * Holds one subscription as a serializable value: its plan, amount, status and billing dates, plus
 * optional schedule, pause, discount and address details. Each LocalDate field goes through
 * LocalDateSerializer, and every Status carries one ViewType.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.data.model.ShippingAddress
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Only id, planId, planQuantity, planAmount, status and nextPaymentDate have no default, so
 * decoding needs them, while other absent keys take their defaults. status is the only var, so
 * changing it changes this instance's equals and hashCode.
 */
@Keep
@Serializable
data class Subscription(
    val id: String,
    val name: String = "",
    val planId: String,
    val planQuantity: Int,
    val planAmount: Currency,
    var status: Status,
    @Serializable(LocalDateSerializer::class) val nextPaymentDate: LocalDate,
    val hasScheduledChanges: Boolean = false,
    val hasPendingPriceChange: Boolean = false,
    @Serializable val subscriptionScheduleChangeInfo: SubscriptionScheduleChangeInfo? = null,
    @Serializable(LocalDateSerializer::class) val activatedAt: LocalDate? = null,
    @Serializable val estimateUpdates: EstimateUpdates? = null,
    @Serializable val shippingAddress: ShippingAddress? = null,
    @Serializable(LocalDateSerializer::class) val currentTermStart: LocalDate? = null,
    @Serializable(LocalDateSerializer::class) val currentTermEnd: LocalDate? = null,
    @Serializable(LocalDateSerializer::class) val trialEnd: LocalDate? = null,
    val pauseDuration: Long? = null,
    val pauseAllowed : Boolean = false,
    @Serializable val discount: CouponDiscount? = null,
    val showPromoBox : Boolean = true,
    val hasPendingPlanMigration : Boolean = false
) {

    /**
     * Being sealed, its subtypes must sit in this module, and each passes one ViewType.
     */
    @Keep
    @Serializable
    sealed class Status(val viewType: ViewType) {
        companion object
    }

    @Keep
    @Serializable
    enum class ViewType {
        Active,
        Paused,
        Cancelled;

    companion object
    }
}
