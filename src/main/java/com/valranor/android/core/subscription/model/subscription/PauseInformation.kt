/*
 * Carries pause details: an optional permission flag and three dates, each decoded through
 * LocalDateSerializer.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * The dates have no defaults, so input missing any of them fails to decode.
 */
@Serializable
@Keep
data class PauseInformation(
    var pauseAllowed: Boolean? = null,

    @Serializable(LocalDateSerializer::class)
    var nextBillingAt: LocalDate,

    @Serializable(LocalDateSerializer::class)
    var pauseDate: LocalDate,

    @Serializable(LocalDateSerializer::class)
    var resumeDate: LocalDate
)
