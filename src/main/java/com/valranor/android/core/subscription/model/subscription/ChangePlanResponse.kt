/*
 * Immutable serializable result of a plan change: the new plan, the next billing time and an
 * upgrade flag.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ChangePlanResponse(
    val planId: String,
    val planName: String,
    val nextBillingDate: Long,
    val isUpgrade: Boolean
)
