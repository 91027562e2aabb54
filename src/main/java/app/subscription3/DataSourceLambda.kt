package app.subscription3

import androidx.datastore.preferences.core.Preferences
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * One stored value of each preferences snapshot, by mode as SubscriptionSyncCollector maps them:
 * flags read false when missing, the rest null.
 */
class DataSourceLambda(data: Flow<Preferences>, mode: Int) : Flow<Any?> by data.map({ prefs ->
    when (mode) {
        // Modes 0, 3, 4 and 5 compare with true, so a missing key reads false. Modes 1 and 2 pass
        // the stored value or null through as it is.
        0 -> prefs[SubscriptionPrefs.checkCsStatusKey] == true
        1 -> prefs[SubscriptionPrefs.appPushStateKey]
        2 -> prefs[SubscriptionPrefs.toShowWithoutNotifyDateTimeKey]
        3 -> prefs[SubscriptionPrefs.ketchInvokeKey] == true
        4 -> prefs[SubscriptionPrefs.loginStatusOnceKey] == true
        5 -> prefs[SubscriptionPrefs.reactivatingCsKey] == true
        else -> prefs[SubscriptionPrefs.rewardSummaryKey]?.let {
            // A malformed stored string throws here, which ends the flow with that error.
            Json.Default.decodeFromString(RewardSummary.serializer(), it)
        }
    }
})
