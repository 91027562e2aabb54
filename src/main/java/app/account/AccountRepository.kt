/*
 * Serves account values from a local data source first; when that one has nothing, it asks a
 * remote data source and saves any usable result locally, so later calls stay local. Both sources
 * share the AccountDataSource type, and only setUserCredentials writes to both.
 */
package app.account

import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.account.domain.model.SNAVerify
import com.valranor.android.shared.api.domain.account.data.model.MarketPreferences
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.flow.firstOrNull

/**
 * Reads account data from the local source first and falls back to the remote source,
 * storing what the remote source returns locally.
 */
class AccountRepository(
    val localSource: AccountDataSource,
    val remoteSource: AccountDataSource,
) {
    /**
     * Returns the stored user email. An empty local string counts as missing, and an empty remote
     * one is returned without being saved, so the next call asks the remote source again.
     */
    suspend fun getToken(): String {
        val local = localSource.getUserEmail().orEmpty()
        if (local.isNotEmpty()) {
            return local
        }
        val remote = remoteSource.getUserEmail().orEmpty()
        if (remote.isNotEmpty()) {
            localSource.setUserEmail(remote)
        }
        return remote
    }

    /**
     * Uses the first value of the local flow. If that value is null or the flow is empty, it reads
     * the remote value, turns a missing one into false and saves the result locally.
     */
    suspend fun getSyncFlag(): Boolean {
        return localSource.getCAndCEnabledFlow().firstOrNull()
            ?: (remoteSource.getCAndCEnabledFlow().firstOrNull() == true).also {
                localSource.setCAndCEnabled(it)
            }
    }

    suspend fun getMarketPreferences(): MarketPreferences? {
        val local = localSource.getMarketPreferences()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getMarketPreferences()
        if (remote != null) {
            localSource.setMarketPreferences(remote)
        }
        return remote
    }

    suspend fun getProfile(): Profile? {
        val local = localSource.getProfile()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getProfile()
        if (remote != null) {
            localSource.setProfile(remote)
        }
        return remote
    }

    suspend fun getSnaVerify(): SNAVerify? {
        val local = localSource.getSnaVerify()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getSnaVerify()
        if (remote != null) {
            localSource.setSnaVerify(remote)
        }
        return remote
    }

    fun getUserCredentials(): UserCredentials? {
        val local = localSource.getUserCredentials()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getUserCredentials()
        if (remote != null) {
            localSource.setUserCredentials(remote)
        }
        return remote
    }

    /**
     * Uses the same fallback as getSyncFlag for the logged-out value, so a null from the remote
     * source is saved and returned as false.
     */
    suspend fun getEnabledFlag(): Boolean {
        return (localSource.isLoggedOut())
            ?: (remoteSource.isLoggedOut() == true).also {
                localSource.setLoggedOut(it)
            }
    }

    /**
     * Writes the local copy first, then the remote one.
     */
    fun setUserCredentials(userCredentials: UserCredentials) {
        this.localSource.setUserCredentials(userCredentials)
        this.remoteSource.setUserCredentials(userCredentials)
    }
}
