/*
 * Plan-change payload where nextBillingDate is a raw Long, and every field lacks a default, so
 * decoding fails if any key is missing.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ChangePlanResponse(
  val planId: String,
  val planName: String, val nextBillingDate: Long, val isUpgrade: Boolean
)
