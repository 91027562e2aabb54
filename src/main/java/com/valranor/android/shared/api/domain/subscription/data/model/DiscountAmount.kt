/*
 * Serializable amount in which each field is nullable and defaults to null, so decoding tolerates
 * missing keys.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DiscountAmount(
  val centAmount: Int? = null,
  val currencyCode: String? = null,
  val localisedPrice: String? = null,
)
