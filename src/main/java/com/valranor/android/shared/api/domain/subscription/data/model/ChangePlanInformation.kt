/*
 * Plan-change details whose nextBillingDate is a LocalDate encoded through LocalDateSerializer
 * rather than as a plain number.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * Keep stops code shrinking from removing or renaming this class, which serialization depends on.
 */
@Keep
@Serializable
data class ChangePlanInformation(
  val planId: String,
  val planName: String,
  @Serializable(with = LocalDateSerializer::class)
  val nextBillingDate: LocalDate,
  val isUpgrade: Boolean
)
