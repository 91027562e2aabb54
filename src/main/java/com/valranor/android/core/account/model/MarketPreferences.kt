/*
 * Records email and SMS marketing opt-in flags for serialization.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * No defaults, so decoding requires both fields.
 */
@Serializable
@Keep
data class MarketPreferences(
    val hasEmailOptin: Boolean,
    val hasSMSOptin: Boolean
)
