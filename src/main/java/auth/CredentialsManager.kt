/*
 * Reads and saves sign-in credentials through two lazily resolved dependencies: the fetcher serves
 * every token getter, and the Auth0 storage receives saved credentials. Neither is resolved until
 * first used.
 */
package auth

import auth2.AuthCredentials as PretCredentials
import com.auth0.android.result.Credentials

class CredentialsManager(val storage: Lazy<com.auth0.android.authentication.storage.CredentialsManager>,
    val loader: Lazy<CredentialsFetcher>) {

    suspend fun getCredentialsState(): EmptyBase {
        return loader.value.fetchCredentials()
    }

    suspend fun getAccessToken(): String? {
        // Each getter runs its own fetch, waiting its turn on the fetcher's lock.
        return getCredentialsState().asCredentials()?.accessToken
    }

    suspend fun getRefreshToken(): String? {
        return getCredentialsState().asCredentials()?.refreshToken
    }

    suspend fun getIdToken(): String? {
        return getCredentialsState().asCredentials()?.idToken
    }

    suspend fun saveCredentials(data: PretCredentials): Credentials {
        // A missing refresh token is taken from the credentials already stored.
        val fixedRefresh = if (data.refreshToken == null) data.withRefreshToken(getRefreshToken()) else data
        return Credentials(
            fixedRefresh.idToken,
            fixedRefresh.accessToken,
            fixedRefresh.type,
            fixedRefresh.refreshToken,
            fixedRefresh.expiresAt,
            fixedRefresh.scope
        ).apply {
            // apply hands back the same object that was stored.
            storage.value.saveCredentials(this)
        }
    }
}
