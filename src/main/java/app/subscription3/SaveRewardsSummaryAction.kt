package app.subscription3

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import f2.b_2
import tn.c_2
import java.util.Date

class SaveRewardsSummaryAction(private val summary: RewardSummary) {
    suspend operator fun invoke(scope: b_2) {
        // The summary is stored as a serialized string, so the collector must decode it with the
        // same serializer.
        val serialized = c_2.d.b(RewardSummary.serializer(), summary)
        scope.e(SubscriptionPrefs.rewardSummaryKey, serialized)
        // The last-updated time is written after the summary, in epoch milliseconds from the
        // current clock.
        scope.e(SubscriptionPrefs.rewardsSummaryLastUpdatedKey, Date().time)
    }
}
