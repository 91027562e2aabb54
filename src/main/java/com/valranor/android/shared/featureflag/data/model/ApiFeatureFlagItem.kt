/*
 * Wire shape of one flag, a raw string id plus its enabled state, read by kotlinx.serialization.
 */
package com.valranor.android.shared.featureflag.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ApiFeatureFlagItem(
    val id: String,
    val isEnabled: Boolean
)
