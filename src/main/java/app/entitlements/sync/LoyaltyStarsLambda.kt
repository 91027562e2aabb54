/*
 * Persists a LoyaltyStars value to the preferences DataStore and wraps that write as a suspend
 * function of CoroutineScope so it can be launched.
 */
package app.entitlements.sync

import androidx.datastore.preferences.core.edit
import com.valranor.android.features.home.domain.model.LoyaltyStars
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.settings.store.dataStore

suspend fun LoyaltyPreferences.updateStars(stars: LoyaltyStars) {
    // One edit call writes both counts in a single transaction, so readers see them updated
    // together.
    context.dataStore.edit {
        it.set(loyaltyStarsTotalKey, stars.totalStars)
        it.set(loyaltyStarsRequiredKey, stars.requiredStars)
    }
}

/** The write LoyaltyPreferences.setStars launches. */
class LoyaltyStarsLambda(
    private val preferences: LoyaltyPreferences,
    private val stars: LoyaltyStars,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = preferences.updateStars(stars)
}
