/*
 * Wraps the plan list so it serializes as an object with one availablePlans field.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AvailablePlanResponse(
    val availablePlans: List<AvailablePlan>
)
