/*
 * Loads the loyalty stars and reward count into the home UI state, then sets analytics user
 * properties. The loyalty section is hidden first, the market config and sign-in status are read,
 * and the stored stars and tier are loaded. On a forced refresh while signed in, the server
 * summary replaces any stored values that differ, and those values are written back to both
 * stores. The `hasLoaded` flag limits the profile fetch and the `user_type` property to the first
 * call.
 */
package app.home5

import androidx.lifecycle.viewModelScope
import com.valranor.android.features.home.domain.model.LoyaltyStars
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import account.profile.ProfileSuccess
import app.di8.NoRewards as RewardSummaryNotFound
import app.di8.RewardSummarySuccess

internal suspend fun loadLoyaltyAction(viewModel: HomeViewModel, forceRefresh: Boolean) {
    // Clearing `loyaltyEnabled` keeps the section hidden until a branch below sets it true; when
    // the summary is `RewardSummaryNotFound` it stays false.
    viewModel.uiStateHolder.state.update { it.copy(loyaltyEnabled = false) }
    val marketConfig = viewModel.marketConfigRepository.fetchConfiguration()
    // In the USA this comes from the top navigation buttons flag, defaulting to false; other
    // markets use the market config. It is used only for the pickup tracking at the end.
    val clickAndCollectEnabled = when (marketConfig.market) {
        Market.USA -> viewModel.featureFlagRepository.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_TOP_NAVIGATION_BUTTONS, false)
        else -> marketConfig.clickAndCollect.isEnabled
    }
    val isSignedIn = viewModel.sessionChecker.isLoggedIn()
    viewModel.uiStateHolder.state.update { it.copy(isSignedIn = isSignedIn) }
    // The stored stars and reward count are read before any network call; they are both shown
    // directly and used as the baseline the server summary is compared against.
    val stars = viewModel.loyaltyStarsLoader.loadStars()
    val rewardCount = viewModel.loyaltyStarsLoader.loadTier()
    // The summary is requested only when `forceRefresh` is true and the user is signed in; a
    // forced refresh while signed out still shows the stored values.
    if (!forceRefresh || !isSignedIn) {
        viewModel.uiStateHolder.state.update {
            it.copy(
                loyaltyStars = stars.totalStars,
                requiredStars = stars.requiredStars,
                loyaltyEnabled = true,
                totalRewards = rewardCount
            )
        }
    } else {
        when (val result = viewModel.rewardsSummaryLoader.fetchSummary()) {
            is RewardSummarySuccess -> {
                val summary = result.summary
                // Example: stored 120 stars and 2 rewards against a server 150 and 2 takes the
                // else branch, which shows 150, the server's `starsLeftToReward`, and 2.
                if (summary.totalNoOfStars == stars.totalStars && summary.totalNoOfRewards == rewardCount) {
                    viewModel.uiStateHolder.state.update {
                        it.copy(
                            loyaltyStars = stars.totalStars,
                            requiredStars = stars.requiredStars,
                            loyaltyEnabled = true,
                            totalRewards = rewardCount
                        )
                    }
                } else {
                    // A mismatch in either field takes all three values from the summary, with
                    // `requiredStars` coming from `starsLeftToReward`.
                    viewModel.uiStateHolder.state.update {
                        it.copy(
                            loyaltyStars = summary.totalNoOfStars,
                            requiredStars = summary.starsLeftToReward,
                            loyaltyEnabled = true,
                            totalRewards = summary.totalNoOfRewards
                        )
                    }
                }
                // Persist the server values when they differ from the stored ones
                if (summary.totalNoOfStars != stars.totalStars) {
                    // Both the primary and the fallback store get the same value, so the two stay
                    // in agreement.
                    val updatedStars = LoyaltyStars(summary.totalNoOfStars, summary.starsLeftToReward)
                    val loyaltyStore = viewModel.loyaltyStarsLoader
                    loyaltyStore.primary.setStars(updatedStars)
                    loyaltyStore.fallback.setStars(updatedStars)
                }
                // Rewards are compared separately from stars, so only the field that changed is
                // persisted.
                if (summary.totalNoOfRewards != rewardCount) {
                    val totalNoOfRewards = summary.totalNoOfRewards
                    val loyaltyStore = viewModel.loyaltyStarsLoader
                    loyaltyStore.primary.setTotalRewards(totalNoOfRewards)
                    loyaltyStore.fallback.setTotalRewards(totalNoOfRewards)
                }
                // This is launched without awaiting, so this function can return before the
                // summary handling finishes.
                viewModel.viewModelScope.launch { viewModel.handleRewardSummary(summary) }
            }
            RewardSummaryNotFound -> Unit
        }
    }
    // The country is sent only when `retryCount` differs from its initial value; otherwise the
    // property is set to null.
    val code = if (viewModel.retryCount != viewModel.initialRetryCount) marketConfig.market.code else null
    viewModel.analyticsTracker.listener.setUserProperty("user_country", code)
    if (!viewModel.hasLoaded) {
        val profile = viewModel.userRepository.fetchProfile()
        // A failed profile fetch, or one without `employeeInfo`, counts as "customer".
        val userTypeProperty = if (profile is ProfileSuccess && profile.profile.employeeInfo != null) "employee" else "customer"
        viewModel.analyticsTracker.listener.setUserProperty("user_type", userTypeProperty)
        viewModel.hasLoaded = true
    }
    // This uses the same retry comparison as the country: it either launches pickup tracking
    // asynchronously or clears `has_ordered_pickup`.
    if (viewModel.retryCount != viewModel.initialRetryCount) {
        viewModel.viewModelScope.launch { viewModel.trackOrderedPickup(clickAndCollectEnabled) }
    } else {
        viewModel.analyticsTracker.listener.setUserProperty("has_ordered_pickup", null)
    }
}
