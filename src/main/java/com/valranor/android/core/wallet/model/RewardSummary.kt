/*
 * Carries reward and star counts as an immutable value that kotlinx serialization can encode and
 * decode.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RewardSummary(
    val noOfRewards: Int,
    val noOfPendingRewards: Int,
    val totalNoOfRewards: Int,
    val noOfNormalStars: Int,
    val noOfBonusStars: Int,
    val totalNoOfStars: Int,
    val starsLeftToReward: Int
)
