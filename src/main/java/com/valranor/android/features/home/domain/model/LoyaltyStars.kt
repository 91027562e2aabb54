/*
 * Serializable pair of a star total and the required star count, with no range checks.
 */
package com.valranor.android.features.home.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LoyaltyStars(
    val totalStars: Int,
    val requiredStars: Int,
)
