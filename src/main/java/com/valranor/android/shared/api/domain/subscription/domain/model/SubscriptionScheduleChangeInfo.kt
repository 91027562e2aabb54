/*
 * Describes a scheduled plan change: the target plan's id and name, the next billing date and the
 * price that applies.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.serialization.Serializable
import java.time.LocalDate

@Serializable
@Keep
data class SubscriptionScheduleChangeInfo(
    val planId: String,
    val planName: String,
    @Serializable(with = LocalDateSerializer::class)
    val nextBillingAt: LocalDate,
    @Serializable
    val price: Price
)
