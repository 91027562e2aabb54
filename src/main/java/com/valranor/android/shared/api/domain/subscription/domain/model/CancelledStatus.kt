/*
 * Represents a cancelled subscription: the cancellation date plus a gift flag that defaults to
 * false, reported under the Cancelled view type.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * Polymorphic payloads tagged with the nested Subscription.Status.Cancelled name decode into this
 * class, with the date read through LocalDateSerializer.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.Cancelled")
data class CancelledStatus(
    @Serializable(with = LocalDateSerializer::class)
    val cancelledDate: LocalDate,
    val hasGift: Boolean = false
) : Subscription.Status(Subscription.ViewType.Cancelled) {

    // String form of the Subscription.Status.Cancelled variant
    override fun toString(): String = "Cancelled(cancelledDate=$cancelledDate, hasGift=$hasGift)"
}
