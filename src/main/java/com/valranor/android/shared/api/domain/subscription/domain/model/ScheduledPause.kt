/*
 * Status for a subscription set to pause on pauseDate and resume on resumeDate. It keeps the
 * Active view type, and both dates are encoded through LocalDateSerializer.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.ScheduledPause")
data class ScheduledPause(@Serializable(with = LocalDateSerializer::class) val pauseDate: LocalDate, @Serializable(with = LocalDateSerializer::class) val resumeDate: LocalDate) :
    Subscription.Status(
        viewType = Subscription.ViewType.Active
    )
