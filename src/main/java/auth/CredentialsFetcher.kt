package auth

import com.auth0.android.authentication.storage.CredentialsManagerException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CredentialsFetcher(val storage: com.auth0.android.authentication.storage.CredentialsManager) {

    val mutex = Mutex()

    // One request at a time; nothing stored reads as PresetCurrentStatus (a sign-in is required).
    suspend fun fetchCredentials(): EmptyBase {
        // The lock stays held while suspended, so a second caller waits until this read is done.
        mutex.withLock {
            return try {
                CredentialsResult(storage.awaitCredentials())
            } catch (e: CredentialsManagerException) {
                PresetCurrentStatus
            }
        }
    }
}
