/*
 * Four suspend blocks, each writing one loyalty preference into the app's DataStore through the
 * context of LoyaltyPreferences. Each block holds the preferences object and the value to store,
 * and runs one DataStore edit when invoked. Two write a Boolean and one writes an Int under keys
 * that LoyaltyPreferences provides. The first applies the edit block that setEnabled returns.
 */
package app.entitlements.sync

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.settings.store.dataStore

/** The write LoyaltyPreferences.setSoftAskState launches (SetEnabledLambda's edit block). */
class SaveSoftAskStateLambda(
    private val preferences: LoyaltyPreferences,
    private val value: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // DataStore.edit applies the block in one transaction and suspends until the new
        // preferences have been written.
        preferences.context.dataStore.edit(preferences.setEnabled(value))
    }
}

/** The write LoyaltyPreferences.setAllowFirstTimeSoftAskState launches. */
class RefreshEntitlementsCheckLambda(
    private val preferences: LoyaltyPreferences,
    private val value: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is stored under allowFirstTimeSoftAskStateKey, replacing any earlier value.
        preferences.context.dataStore.edit { it[preferences.allowFirstTimeSoftAskStateKey] = value }
    }
}

/** The write LoyaltyPreferences.setPopupFmoState launches. */
class RefreshSubscriptionLambda(
    private val preferences: LoyaltyPreferences,
    private val value: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is stored under popupFmoStateKey, replacing any earlier value.
        preferences.context.dataStore.edit { it[preferences.popupFmoStateKey] = value }
    }
}

/** The write LoyaltyPreferences.setTotalRewards launches. */
class SaveTotalRewardsLambda(
    private val preferences: LoyaltyPreferences,
    private val value: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The count is stored under totalRewardsKey as an Int, overwriting the previous total
        // rather than adding to it.
        preferences.context.dataStore.edit { it[preferences.totalRewardsKey] = value }
    }
}
