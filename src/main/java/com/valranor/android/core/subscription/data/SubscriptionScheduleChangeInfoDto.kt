/*
 * Pairs a plan id with its next billing time, and is kept from code shrinking.
 */
package com.valranor.android.core.subscription.data

import androidx.annotation.Keep

@Keep
data class SubscriptionScheduleChangeInfoDto(
    /** PlanId - идентификатор плана */
    val planId: String,
    val nextBillingAt: Long,
)
