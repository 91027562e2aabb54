/*
 * Saves a Profile into the session data store as a JSON string encoded with its own serializer.
 */
package account.session

import persist.CoroutineRunner
import com.valranor.android.shared.account.domain.model.Profile
import storage.ApiClientProvider
import serialization.JsonCodec

class CollectProfileLambda(private val owner: SessionStore, private val profile: Profile) {
    suspend operator fun invoke() {
        val data = ApiClientProvider.dataStore(owner.context)
        // Any profile already under profileKey is replaced whole by the new JSON text, not merged
        // field by field.
        CoroutineRunner.edit(data) { scope ->
            scope.put(
                owner.profileKey,
                JsonCodec.json.encodeToString(
                    Profile.serializer(),
                    profile
                )
            )
        }
    }
}
