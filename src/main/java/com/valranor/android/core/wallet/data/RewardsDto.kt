/*
 * Carries an optional first-reward flag and expiry string, plus a required list of Reward models.
 */
package com.valranor.android.core.wallet.data

import androidx.annotation.Keep
import com.valranor.android.core.wallet.model.Reward

@Keep
data class RewardsDto(
    val firstReward: Boolean?,
    val firstRewardExpiryDate: String?,
    val rewards: List<Reward>
)
