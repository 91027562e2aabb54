/*
 * Returns collectRewards(true) as is, null included; rewardSummaryLambda counts it as awarded.
 */
package app.home5

import com.valranor.android.shared.core.model.RewardUi

internal suspend fun HomeViewModel.loyaltyStatusLambda(): List<RewardUi>? = rewardsRepository.collectRewards(true)
