/*
 * Holds optional subscription pause details for kotlinx.serialization; every field defaults to
 * null, so absent keys still decode, and each date goes through LocalDateSerializer.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PauseInformation(
    val pauseAllowed: Boolean? = null,
    @Serializable(LocalDateSerializer::class)
    val nextBillingAt: LocalDate? = null,
    @Serializable(LocalDateSerializer::class)
    val pauseDate: LocalDate? = null,
    @Serializable(LocalDateSerializer::class)
    val resumeDate: LocalDate? = null,
)
