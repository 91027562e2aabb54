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
    private val localSource: AccountDataSource,
    private val remoteSource: AccountDataSource,
) {
    /**
     * An empty string counts as missing, so a blank local token always triggers a remote fetch; an
     * empty remote token is returned but never cached.
     */
    suspend fun getToken(): String {
        val local = localSource.getToken()
        if (local.isNotEmpty()) {
            return local
        }
        val remote = remoteSource.getToken()
        if (remote.isNotEmpty()) {
            localSource.saveToken(remote)
        }
        return remote
    }

    suspend fun getSyncFlag(): Boolean {
        // Only the first emitted value is read; an empty local flow falls through to the remote
        // source, and a missing remote value becomes false and is stored locally.
        return localSource.getSyncFlag().firstOrNull()
            ?: (remoteSource.getSyncFlag().firstOrNull() == true).also {
                localSource.setSyncFlag(it)
            }
    }

    suspend fun getMarketPreferences(): MarketPreferences? {
        val local = localSource.getMarketPreferences()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getMarketPreferences()
        if (remote != null) {
            localSource.saveMarketPreferences(remote)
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
            localSource.saveProfile(remote)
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
            localSource.saveSnaVerify(remote)
        }
        return remote
    }

    /**
     * Not suspending, so the local and remote credential lookups run on the caller's thread.
     */
    fun getUserCredentials(): UserCredentials? {
        val local = localSource.getUserCredentials()
        if (local != null) {
            return local
        }
        val remote = remoteSource.getUserCredentials()
        if (remote != null) {
            localSource.saveUserCredentials(remote)
        }
        return remote
    }

    suspend fun getEnabledFlag(): Boolean {
        // A null remote value is treated as false and written locally, so later calls never reach
        // the remote source.
        return (localSource.getEnabledFlag())
            ?: (remoteSource.getEnabledFlag() == true).also {
                localSource.setEnabledFlag(it)
            }
    }

    /**
     * The local copy is written first; if the remote save throws, the local copy still holds the
     * new credentials.
     */
    fun setUserCredentials(userCredentials: UserCredentials) {
        this.localSource.saveUserCredentials(userCredentials)
        this.remoteSource.saveUserCredentials(userCredentials)
    }
}
