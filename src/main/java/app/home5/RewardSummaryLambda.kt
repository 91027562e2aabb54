package app.home5

import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import kotlinx.coroutines.async
import analytics.AnalyticsTracker

/** The user properties of the loyalty counters, each under its name in lower case. */
internal enum class Sheet { CURRENT_STARS_COLLECTED, TOTAL_PERKS_AWARDED, TOTAL_STARS_COLLECTED, TOTAL_PERKS_REDEEMED }

private fun AnalyticsTracker.track(event: Sheet, text: String) = listener.setUserProperty(event.name.lowercase(), text)

internal suspend fun HomeViewModel.rewardSummaryLambda(rewards: RewardSummary) {
        // When dayOfMonth equals enabled, all four counters are sent with empty text. The early
        // return also skips the star refresh.
        if (dayOfMonth == enabled) {
            analyticsTracker.track(
                Sheet.CURRENT_STARS_COLLECTED,
                ""
            )
            analyticsTracker.track(
                Sheet.TOTAL_PERKS_AWARDED,
                ""
            )
            analyticsTracker.track(
                Sheet.TOTAL_STARS_COLLECTED,
                ""
            )
            analyticsTracker.track(
                Sheet.TOTAL_PERKS_REDEEMED,
                ""
            )
            return
        }

        analyticsTracker.track(
            Sheet.CURRENT_STARS_COLLECTED,
            rewards.totalNoOfStars.toString()
        )
        // Both fetches start before either is awaited, so they run concurrently.
        val awardedRewardsList = viewModelScope.async { loyaltyStatusLambda() }
        val redeemedRewardsList = viewModelScope.async { loyaltyStatusFalseLambda() }
        val awardedRewards = awardedRewardsList.await()?.size
        val redeemedRewards = redeemedRewardsList.await()

        // The totals are tracked only when both lists came back. Otherwise only the current stars
        // are reported.
        if (awardedRewards != null && redeemedRewards != null) {
            val notRedeemedCount = awardedRewards + redeemedRewards.size
            // to find total stars in account
            // total stars = currentStars + notRedeemedCount * 10
            val totalStars = rewards.totalNoOfStars + (notRedeemedCount * 10)
            analyticsTracker.track(
                event = Sheet.TOTAL_PERKS_AWARDED,
                text = notRedeemedCount.toString()
            )
            analyticsTracker.track(
                Sheet.TOTAL_STARS_COLLECTED,
                totalStars.toString()
            )
            analyticsTracker.track(
                Sheet.TOTAL_PERKS_REDEEMED,
                redeemedRewards.size.toString()
            )
        }

        // The refresh runs only after the counters have been tracked: today becomes the day they
        // were last sent (kept in memory; the stored date's DataStore is not built).
        enabled = dayOfMonth
}
