package app.home5

/**
 * Fetches the rewards for the false flag, used as redeemed rewards.
 */
internal suspend fun HomeViewModel.loyaltyStatusFalseLambda(): List<RewardInfo> = userSessionStore.collectRewards(false)
