package auth

import auth2.PretCredentials
import com.auth0.android.result.Credentials
import mapping.asCredentials

class CredentialsManager(val storage: Lazy<U5.a_2>,
    val loader: Lazy<CredentialsFetcher>) {

    suspend fun loadCredentials(): EmptyBase {
        return loader.value.fetchCredentials()
    }

    /**
     * Each getter loads afresh and returns null whenever asCredentials yields null.
     */
    suspend fun getIdToken(): String? {
        return loadCredentials().asCredentials()?.a()
    }

    suspend fun getRefreshToken(): String? {
        return loadCredentials().asCredentials()?.d()
    }

    suspend fun getType(): String? {
        return loadCredentials().asCredentials()?.c()
    }

    /**
     * A null refresh token triggers a full credentials load through the fetcher before anything is
     * stored, so this call waits on the fetcher's mutex.
     */
    suspend fun storeCredentials(data: PretCredentials): Credentials {
        // A missing refresh token is taken from the credentials already stored.
        val fixedRefresh = if (data.refreshToken == null) PretCredentials.withRefreshToken(data, getRefreshToken()) else data
        return Credentials(
            fixedRefresh.idToken,
            fixedRefresh.accessToken,
            fixedRefresh.type,
            fixedRefresh.refreshToken,
            fixedRefresh.expiresAt,
            fixedRefresh.scope
        ).apply {
            // Because apply returns its receiver, the caller gets the same instance that was just
            // written.
            storage.value.w(this)
        }
    }
}
