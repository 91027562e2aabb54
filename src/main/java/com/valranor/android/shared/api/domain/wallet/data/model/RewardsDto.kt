/*
 * Bundles the reward list with an optional first-reward flag and its expiry date.
 */
package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep

@Keep
data class RewardsDto(
    val firstReward: Boolean?,
    val firstRewardExpiryDate: String?,
    val rewards: List<Reward>
)
