package auth

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CredentialsFetcher(val storage: U5.a_2) {

    val mutex = Mutex()

    // One request at a time; the callback resumes the continuation once the storage executor has run.
    suspend fun fetchCredentials(): EmptyBase {
        // The lock stays held while suspended, so a second caller waits until this continuation
        // resumes or is cancelled.
        mutex.withLock {
            return suspendCancellableCoroutine { continuation ->
                val callback = AuthCallback(this, continuation)
                storage.c.execute(Ad.c_2(10, storage, callback))
            }
        }
    }
}
