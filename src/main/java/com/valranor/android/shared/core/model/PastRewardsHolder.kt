/*
 * Serializable holder for a nullable list of past RewardUi entries.
 */
package com.valranor.android.shared.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PastRewardsHolder(
    val pastrewards: List<RewardUi>?
)
