package app.home5

import androidx.lifecycle.viewModelScope
import com.valranor.android.features.home.domain.model.LoyaltyStars
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import account.profile.ProfileSuccess
import rewards.RewardSummaryNotFound
import app.di8.RewardSummarySuccess
import user.isEmployee

/**
 * Marks loyalty as not loaded first, so the UI shows loading until one of the branches below sets
 * it back to true.
 */
internal suspend fun loadLoyaltyAction(viewModel: HomeViewModel, forceRefresh: Boolean) {
    viewModel.uiStateHolder.state.update { it.copy(isLoyaltyLoaded = false) }
    val marketConfig = viewModel.loadAllResourceValuesUseCase.fetchConfiguration()
    // In the USA a feature flag decides pickup availability, defaulting to off; other markets use
    // the market configuration.
    val clickAndCollectEnabled = when (marketConfig.market) {
        Market.USA -> viewModel.featureFlagRepository.isEnabled(FeatureFlag.MOBILE_ANDROID_TOP_NAVIGATION_BUTTONS, false)
        else -> marketConfig.clickAndCollect.isEnabled
    }
    val isSignedIn = viewModel.sessionChecker.isSignedIn()
    viewModel.uiStateHolder.state.update { it.copy(isSignedIn = isSignedIn) }
    val stars = viewModel.getLoyaltyStarsUseCase.repository.loadStars()
    val rewardCount = viewModel.getRewardCountUseCase.repository.loadRewardCount()
    // Without a forced refresh, or when signed out, the stored stars and reward count are shown
    // and no server call is made.
    if (!forceRefresh || !isSignedIn) {
        viewModel.uiStateHolder.state.update {
            it.copy(
                totalStars = stars.totalStars,
                requiredStars = stars.requiredStars,
                isLoyaltyLoaded = true,
                rewardsCount = rewardCount
            )
        }
    } else {
        // When the summary is not found, isLoyaltyLoaded stays false.
        when (val result = viewModel.rewardsSummaryLoader.fetchSummary()) {
            is RewardSummarySuccess -> {
                val summary = result.summary
                // Stored values are kept when they match the server; otherwise the server summary
                // wins, with starsLeftToReward shown as required stars.
                if (summary.totalNoOfStars == stars.totalStars && summary.totalNoOfRewards == rewardCount) {
                    viewModel.uiStateHolder.state.update {
                        it.copy(
                            totalStars = stars.totalStars,
                            requiredStars = stars.requiredStars,
                            isLoyaltyLoaded = true,
                            rewardsCount = rewardCount
                        )
                    }
                } else {
                    viewModel.uiStateHolder.state.update {
                        it.copy(
                            totalStars = summary.totalNoOfStars,
                            requiredStars = summary.starsLeftToReward,
                            isLoyaltyLoaded = true,
                            rewardsCount = summary.totalNoOfRewards
                        )
                    }
                }
                // Persist the server values when they differ from the stored ones
                if (summary.totalNoOfStars != stars.totalStars) {
                    val updatedStars = LoyaltyStars(summary.totalNoOfStars, summary.starsLeftToReward)
                    val loyaltyStore = viewModel.loyaltyStarsUpdater.loyaltyStore
                    loyaltyStore.primary.saveLoyaltyStars(updatedStars)
                    loyaltyStore.fallback.saveLoyaltyStars(updatedStars)
                }
                if (summary.totalNoOfRewards != rewardCount) {
                    val totalNoOfRewards = summary.totalNoOfRewards
                    val loyaltyStore = viewModel.rewardCountUpdater.loyaltyStore
                    loyaltyStore.primary.saveRewardCount(totalNoOfRewards)
                    loyaltyStore.fallback.saveRewardCount(totalNoOfRewards)
                }
                // Launched separately so handling the summary does not delay the rest of this
                // load.
                viewModel.viewModelScope.launch { viewModel.handleRewardSummary(summary) }
            }
            is RewardSummaryNotFound -> Unit
        }
    }
    // Country is sent as null until the retry count differs from its initial value.
    val code = if (viewModel.retryCount != viewModel.initialRetryCount) marketConfig.market.code else null
    viewModel.analyticsTracker.analytics.trackProperty("user_country", code)
    // The profile is fetched and user type tracked only on the first load; a failed fetch counts
    // as "customer".
    if (!viewModel.hasLoaded) {
        val profile = viewModel.profileRepository.fetchProfile()
        val userTypeProperty = if (profile is ProfileSuccess && isEmployee(profile.profile)) "employee" else "customer"
        viewModel.analyticsTracker.analytics.trackProperty("user_type", userTypeProperty)
        viewModel.hasLoaded = true
    }
    // The pickup property is cleared to null until the retry count has changed.
    if (viewModel.retryCount != viewModel.initialRetryCount) {
        viewModel.viewModelScope.launch { viewModel.trackOrderedPickup(clickAndCollectEnabled) }
    } else {
        viewModel.analyticsTracker.analytics.trackProperty("has_ordered_pickup", null)
    }
}
