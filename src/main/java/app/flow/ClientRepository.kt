/*
 * Reads feature flags stored as one JSON string in a Preferences DataStore and turns them into
 * items through the mapper. The saveFlags extension writes the same store and key, so the two stay
 * in step only while they share both.
 */
package app.flow

import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.featureflag.mapping.FeatureFlagMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class ClientRepository(
    val context: Context,
    private val deserializer: FeatureFlagMapper,
    val format: Json,
) {
    /**
     * Key holding the JSON array of flags; saveFlags writes under this same key.
     */
    val flagsKey by lazy { stringPreferencesKey("feature_flags") }

    /**
     * A corrupted store file is replaced with empty preferences, which loadFlags then reads
     * through the missing-key fallback.
     */
    val Context.featureFlagStore: DataStore<Preferences> by preferencesDataStore(
        name = "feature_flag_store",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )

    suspend fun loadFlags(): List<FeatureFlagItem> {
        // Takes one snapshot with first() rather than observing changes; when the key is absent,
        // as on a fresh store, the mapper receives "[]".
        val json = context.featureFlagStore.data.map { prefs ->
            prefs[flagsKey] ?: "[]"
        }.first()

        return deserializer.parseFeatureFlags(json)
    }
}
