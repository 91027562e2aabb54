/*
 * Represents a subscription running on a gift: the gift term's end date and the months left, which
 * default to 0 when absent. It is grouped under the Active view type rather than a view type of
 * its own.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * Polymorphic payloads tagged with the nested Subscription.Status.GiftedSubscription name decode
 * into this class.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.GiftedSubscription")
data class GiftedSubscriptionStatus(
    @Serializable(with = LocalDateSerializer::class)
    val giftTermEndDate: LocalDate,
    val giftMonthsRemaining: Int = 0
) : Subscription.Status(Subscription.ViewType.Active) {

    // String form of the Subscription.Status.GiftedSubscription variant
    override fun toString(): String =
        "GiftedSubscription(giftTermEndDate=$giftTermEndDate, giftMonthsRemaining=$giftMonthsRemaining)"
}
