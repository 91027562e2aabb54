/*
 * Domain form of a flag, which carries a typed FeatureFlag id instead of ApiFeatureFlagItem's raw
 * string.
 */
package com.valranor.android.shared.featureflag.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FeatureFlagItem(
    val id: FeatureFlag,
    val isEnabled: Boolean
)
