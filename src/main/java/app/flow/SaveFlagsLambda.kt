/*
 * Serializes the flag list as a JSON array with the repository's Json format and stores it under
 * the key loadFlags reads.
 */
package app.flow

import androidx.datastore.preferences.core.edit
import com.valranor.android.shared.featureflag.domain.model.FeatureFlagItem
import kotlinx.serialization.builtins.ListSerializer

suspend fun ClientRepository.saveFlags(flags: List<FeatureFlagItem>) {
    val json = format.encodeToString(ListSerializer(FeatureFlagItem.serializer()), flags)
    // edit applies the change atomically and suspends until it is written to disk.
    context.featureFlagStore.edit { prefs ->
        prefs[flagsKey] = json
    }
}
