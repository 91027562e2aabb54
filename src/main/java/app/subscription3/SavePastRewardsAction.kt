/*
 * Edit callback storing a PastRewardsHolder as a JSON string under pastRewardsKey, which
 * SubscriptionReader's past-rewards branch decodes with the same serializer.
 */
package app.subscription3

import com.valranor.android.shared.core.model.PastRewardsHolder
import androidx.datastore.preferences.core.MutablePreferences as CacheScope
import kotlinx.serialization.json.Json as JsonCodec

class SavePastRewardsAction(private val holder: PastRewardsHolder) : suspend (CacheScope) -> Unit {
    override suspend fun invoke(scope: CacheScope) {
        scope.set(
            SubscriptionPrefs.pastRewardsKey,
            JsonCodec.Default.encodeToString(PastRewardsHolder.serializer(), holder),
        )
    }
}
