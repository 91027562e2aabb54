/*
 * Records a reward summary as JSON together with the time it was saved, in one edit pass.
 */
package app.subscription3

import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.json.Json
import java.util.Date

class SaveRewardsSummaryAction(private val summary: RewardSummary) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // Encoding runs before either write, so if encoding throws, neither key is set by this
        // call.
        val serialized = Json.Default.encodeToString(RewardSummary.serializer(), summary)
        scope[SubscriptionPrefs.rewardSummaryKey] = serialized
        // Epoch milliseconds from the current clock, written in the same pass so the timestamp
        // follows the summary.
        scope[SubscriptionPrefs.rewardsSummaryLastUpdatedKey] = Date().time
    }
}
