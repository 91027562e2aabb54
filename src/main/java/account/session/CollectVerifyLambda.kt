/*
 * Encodes an SNAVerify result to JSON and keeps it in the cached data store under snaVerifyKey.
 */
package account.session

import persist.CoroutineRunner
import com.valranor.android.shared.account.domain.model.SNAVerify
import storage.ApiClientProvider
import serialization.JsonCodec

class CollectVerifyLambda(private val owner: SessionStore, private val verification: SNAVerify) {
    suspend operator fun invoke() {
        // Because this writes to the cached store, it must be read back from cachedDataStore and
        // decoded with SNAVerify.serializer().
        CoroutineRunner.edit(ApiClientProvider.cachedDataStore(owner.context)) { scope ->
            scope.put(
                owner.snaVerifyKey,
                JsonCodec.json.encodeToString(
                    SNAVerify.serializer(),
                    verification
                )
            )
        }
    }
}
