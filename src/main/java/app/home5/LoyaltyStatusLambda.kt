package app.home5

/**
 * Fetches the rewards for the true flag, used as awarded rewards.
 */
internal suspend fun HomeViewModel.loyaltyStatusLambda(): List<RewardInfo> = userSessionStore.collectRewards(true)
