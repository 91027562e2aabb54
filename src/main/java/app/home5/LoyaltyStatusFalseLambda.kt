/*
 * Returns collectRewards(false) as is, null included; rewardSummaryLambda counts it as redeemed.
 */
package app.home5

import com.valranor.android.shared.core.model.RewardUi

internal suspend fun HomeViewModel.loyaltyStatusFalseLambda(): List<RewardUi>? = rewardsRepository.collectRewards(false)
