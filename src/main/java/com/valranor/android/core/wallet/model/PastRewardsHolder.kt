/*
 * Serializable holder whose past-rewards list may be null, which is separate from an empty list.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PastRewardsHolder(
    val pastrewards: List<RewardUi>?
)
