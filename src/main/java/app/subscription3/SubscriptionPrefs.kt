package app.subscription3

import Ul.DependencyLazy
import android.content.Context
import f2.f_2
import gn.a0_2
import si.ApiClientProvider

/**
 * Holds the key names shared by the write actions and the sync collector; renaming a key orphans
 * any value already stored under the old name.
 */
class SubscriptionPrefs(private val context: Context, private val store: DependencyLazy) {

    // Reads the first stored app push state, or an empty string when none is set.
    suspend fun readData(): String =
        (a0_2.k(DiscountResult(ApiClientProvider.dataStore(context).data, 1)) as String?) ?: ""

    companion object {
        val telvaDexKey = f_2<String>("coffee_subscription")
        val rewardSummaryKey = f_2<String>("reward_summary")
        val checkCsStatusKey = f_2<Boolean>("check_cs_status")
        val reactivatingCsKey = f_2<Boolean>("reactivating_cs")
        val rewardsSummaryLastUpdatedKey = f_2<Long>("rewards_summary_last_updated")
        /**
         * These keys are nullable, so readers must handle an absent value rather than a default.
         */
        val pastRewardsHolderKey = f_2<String?>("past_rewards_holder")
        val appPushStateKey = f_2<String?>("app_push_state")
        val toShowWithoutNotifyDateTimeKey =
            f_2<String?>("to_show_without_notify_date_time")
        val ketchInvokeKey = f_2<Boolean?>("ketch_invoke")
        val loginStatusOnceKey = f_2<Boolean?>("login_status_once")
    }
}
