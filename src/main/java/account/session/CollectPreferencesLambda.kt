/*
 * Encodes the market preferences to JSON and stores that text in the session data store under
 * marketingPreferenceKey.
 */
package account.session

import persist.CoroutineRunner
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import storage.ApiClientProvider
import serialization.JsonCodec

class CollectPreferencesLambda(private val owner: SessionStore, private val preferences: MarketPreferences) {
    suspend operator fun invoke() {
        // The stored value is a JSON string, so a reader must decode it with the same
        // MarketPreferences serializer.
        CoroutineRunner.edit(ApiClientProvider.dataStore(owner.context)) { scope ->
            scope.put(
                owner.marketingPreferenceKey,
                JsonCodec.json.encodeToString(
                    MarketPreferences.serializer(),
                    preferences
                )
            )
        }
    }
}
