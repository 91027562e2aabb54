package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * This response describes the reward stars and reward progress information
 */
@Serializable
@Keep
data class RewardSummary(
    val noOfRewards: Int,
    val noOfPendingRewards: Int,
    val totalNoOfRewards: Int,
    val noOfNormalStars: Int,
    val noOfBonusStars: Int,
    val totalNoOfStars: Int,
    val starsLeftToReward: Int,
)
