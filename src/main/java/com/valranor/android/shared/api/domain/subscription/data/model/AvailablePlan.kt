/*
 * Describes one plan by id and name, with flags for whether it is the current plan and whether it
 * is an upgrade.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AvailablePlan(
    val planId: String,
    val planName: String,
    val isCurrent: Boolean,
    val isUpgrade: Boolean
)
