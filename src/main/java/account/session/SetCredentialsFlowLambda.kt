/*
 * Supplies an edit body that writes user credentials as JSON into whichever cache scope runs it.
 */
package account.session

import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import prefs.CacheScope
import serialization.JsonCodec

class SetCredentialsFlowLambda(private val owner: SessionStore, private val credentials: UserCredentials) {
    /**
     * This needs a CacheScope receiver and never opens a store itself.
     */
    suspend fun CacheScope.invoke() {
        put(
            owner.userCredentialsKey,
            JsonCodec.json.encodeToString(
                UserCredentials.serializer(),
                credentials
            )
        )
    }
}
