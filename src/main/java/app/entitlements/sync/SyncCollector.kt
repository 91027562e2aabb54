/*
 * Maps each preferences snapshot to the one loyalty value that kind selects and forwards it to the
 * wrapped collector, so one class serves flows of different value types.
 */
package app.entitlements.sync

import androidx.datastore.preferences.core.Preferences
import com.valranor.android.features.home.domain.model.LoyaltyStars
import kotlinx.coroutines.flow.FlowCollector

// Reads the stored value selected by kind, applies its default and passes it downstream.
class SyncCollector(
    private val collector: FlowCollector<Any?>,
    private val keys: LoyaltyPreferences,
    private val kind: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Any kind other than 0 to 4, negatives included, falls to the last branch and emits the
        // rewards total, default 0.
        when (kind) {
            // An empty store emits LoyaltyStars(0, 10).
            0 ->

                collector.emit(LoyaltyStars(value.get(keys.loyaltyStarsTotalKey) ?: 0, value.get(keys.loyaltyStarsRequiredKey) ?: 10))
            1 ->

                collector.emit(value.get(keys.loyaltyStarsTotalKey) ?: 0)
            // Missing or true both give true; only a stored false gives false.
            2 ->

                collector.emit(value.get(keys.softAskStateKey) != false)
            // Opposite default to kind 2: only a stored true gives true.
            3 ->

                collector.emit(value.get(keys.popupFmoStateKey) == true)
            // Same default as kind 2: true unless false is stored.
            4 ->

                collector.emit(value.get(keys.allowFirstTimeSoftAskStateKey) != false)
            else ->

                collector.emit(value.get(keys.totalRewardsKey) ?: 0)

        }
    }
}
