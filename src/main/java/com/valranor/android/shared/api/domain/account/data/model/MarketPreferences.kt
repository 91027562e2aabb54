/*
 * Holds a user's email and SMS opt-in flags as one serializable value.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MarketPreferences(
    val hasEmailOptin: Boolean,
    val hasSMSOptin: Boolean
)
