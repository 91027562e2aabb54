/*
 * Status for a paused subscription. It carries the date the subscription resumes and is shown with
 * the Paused view type.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is the type tag written when a status is encoded.
 */
@Serializable
@SerialName("com.valranor.android.shared.api.domain.subscription.domain.model.Subscription.Status.Paused")
data class Paused(
    @Serializable(with = LocalDateSerializer::class) val resumeDate: LocalDate,
) : Subscription.Status(viewType = Subscription.ViewType.Paused)
