package app.entitlements.sync

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.settings.store.dataStore

suspend fun LoyaltyPreferences.setLevel(level: Int) {
    // The level is stored under the stars total, which kind 1 in SyncCollector reads back.
    context.dataStore.edit { it[loyaltyStarsTotalKey] = level }
}

/** The write LoyaltyPreferences.setTotalStars launches. */
class SetLevelLambda(
    private val preferences: LoyaltyPreferences,
    private val level: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = preferences.setLevel(level)
}
