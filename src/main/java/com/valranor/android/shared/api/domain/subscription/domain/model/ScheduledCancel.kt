/*
 * Status for a subscription whose cancellation takes effect on startDate. It still uses the Active
 * view type, so it displays like a live subscription.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.ScheduledCancel")
data class ScheduledCancel(
    @Serializable(with = LocalDateSerializer::class) val startDate: LocalDate,
) : Subscription.Status(viewType = Subscription.ViewType.Active)
