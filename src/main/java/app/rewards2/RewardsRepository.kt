/*
 * Implements SubscriptionRepository on Preferences DataStore, reached through the
 * SubscriptionPrefs context. Reads map a store's data flow through PrefsFlow or DataSourceLambda,
 * each picked by a numeric selector, and most of them take only the first emission. Writes go
 * through DataStore.edit, with one action object per change. The two non-suspending getters block
 * the calling thread with runBlocking. setAppPushState launches a detached IO coroutine and
 * returns before the write finishes.
 */
package app.rewards2

import androidx.datastore.preferences.core.edit

import app.settings.store.dataStore
import app.settings.store.ketchDataStore

import app.subscription3.ClearPrefsAction
import app.subscription3.DataSourceLambda
import app.subscription3.PrefsFlow
import app.subscription3.SaveBooleanAction
import app.subscription3.SaveLongAction
import app.subscription3.SavePastRewardsAction
import app.subscription3.SaveRewardsSummaryAction
import app.subscription3.SaveSubscriptionAction
import app.subscription3.SetFlagTrueAction
import app.subscription3.SetReactivatingCsAction
import app.subscription3.SetSecondFlagTrueAction
import app.subscription3.StoreStringJob
import app.subscription3.SubscriptionPrefs

import app.subscription4.SubscriptionRepository

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.api.domain.wallet.data.model.RewardSummary
import com.valranor.android.shared.core.model.PastRewardsHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import kotlin.coroutines.EmptyCoroutineContext

class RewardsRepository(val service: SubscriptionPrefs) : SubscriptionRepository {

    override suspend fun loadPastRewards(): Any? {
        // first() suspends until the store emits its current preferences, returns the mapped value
        // and stops collecting.
        return PrefsFlow(service.context.dataStore.data, service, 2).first()
    }

    override suspend fun loadRewards(): Any? {
        val data = service.context.dataStore.data
        // The selector tells DataSourceLambda which value to map. Other methods here pass 0, 3, 4
        // and 6.
        return DataSourceLambda(data, 5).first()
    }

    override suspend fun savePastRewards(history: PastRewardsHolder) {
        // edit runs the action as one transaction on the stored preferences and suspends until the
        // write is persisted.
        service.context.dataStore.edit(SavePastRewardsAction(history))
    }

    override suspend fun setLastSyncTime(value: Long) {
        service.context.dataStore.edit(SaveLongAction(value))
    }

    override suspend fun saveSummary(summary: RewardSummary) {
        service.context.dataStore.edit(SaveRewardsSummaryAction(summary))
    }

    override suspend fun clearRewards() {
        service.context.dataStore.edit(ClearPrefsAction())
    }

    /**
     * Unlike getSubscription, this returns the live flow, so collectors see every later change.
     */
    override suspend fun subscriptionFlow(): Flow<Any?> {
        return PrefsFlow(service.context.dataStore.data, service, 0)
    }

    override suspend fun getSubscription(): Any? {
        // Same source as subscriptionFlow, but selector 1 and only one snapshot.
        return PrefsFlow(service.context.dataStore.data, service, 1).first()
    }

    override suspend fun loadPreferences(): Flow<Any?> {
        val data = service.context.dataStore.data
        // There is no first() here, so the caller gets the mapped flow and keeps receiving values
        // while the preferences change.
        return DataSourceLambda(data, 6)
    }

    override suspend fun saveSubscription(subscription: Subscription) {
        service.context.dataStore.edit(SaveSubscriptionAction(subscription))
    }

    override suspend fun syncSubscription() {
        service.context.dataStore.edit(SetSecondFlagTrueAction())
    }

    override suspend fun loadHistory(): Any? {
        val data = service.context.dataStore.data
        return DataSourceLambda(data, 0).first()
    }

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        service.context.dataStore.edit(SetReactivatingCsAction(enabled))
    }

    override suspend fun setPushEnabled(enabled: Boolean) {
        service.context.dataStore.edit(SaveBooleanAction(enabled))
    }

    /**
     * Writes to ketchDataStore, not dataStore; only loadSnapshot reads that store back.
     */
    override suspend fun refreshCache() {
        service.context.ketchDataStore.edit(SetFlagTrueAction())
    }

    override suspend fun loadSnapshot(): Any? {
        val data = service.context.ketchDataStore.data
        return DataSourceLambda(data, 3).first()
    }

    override suspend fun loadRewardsPage(): Any? {
        val data = service.context.dataStore.data
        return DataSourceLambda(data, 4).first()
    }

    override fun getValidationTime(): Long? {
        // runBlocking holds the calling thread until FetchDataLambda's first read from the data
        // store completes.
        return runBlocking(EmptyCoroutineContext, FetchDataLambda(this))
    }

    override fun getPushState(): String? {
        // This also blocks, but it reads through SubscriptionPrefs.readData rather than a data
        // flow.
        return runBlocking(EmptyCoroutineContext, FetchLambda(this))
    }

    override fun setAppPushState(appPushState: String) {
        // Each call creates a new scope that is never joined or cancelled. A getPushState right
        // after this may still return the previous value, whereas the in-memory repository writes
        // under its lock before returning.
        CoroutineScope(Dispatchers.IO).launch { StoreStringJob(service, appPushState)(this) }
    }
}
