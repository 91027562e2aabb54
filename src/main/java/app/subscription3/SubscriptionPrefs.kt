/*
 * Holds the preference keys shared by the edit actions and SubscriptionSyncCollector, and reads
 * the app push state as a string. Each action writes one or more of these keys, and collector
 * modes 0 to 6 each read one key back and map it to a typed value.
 */
package app.subscription3

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.store.dataStore
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

class SubscriptionPrefs(val context: Context, private val store: Lazy<Gson>) {

    // Reads the first stored app push state, or an empty string when none is set.
    suspend fun readData(): String =
        (DataSourceLambda(context.dataStore.data, 1).first() as String?) ?: ""

    /**
     * Key names are the stored identifiers, so renaming one leaves data already written under the
     * old name unread. The collector treats an absent boolean key as false.
     */
    companion object {
        val subscriptionKey = stringPreferencesKey("coffee_subscription")
        val rewardSummaryKey = stringPreferencesKey("reward_summary")
        val checkCsStatusKey = booleanPreferencesKey("check_cs_status")
        val reactivatingCsKey = booleanPreferencesKey("reactivating_cs")
        val rewardsSummaryLastUpdatedKey = longPreferencesKey("rewards_summary_last_updated")
        val pastRewardsKey = stringPreferencesKey("past_rewards_holder")
        val appPushStateKey = stringPreferencesKey("app_push_state")
        val toShowWithoutNotifyDateTimeKey =
            longPreferencesKey("to_show_without_notify_date_time")
        val ketchInvokeKey = booleanPreferencesKey("ketch_invoke")
        val loginStatusOnceKey = booleanPreferencesKey("login_status_once")
    }
}
