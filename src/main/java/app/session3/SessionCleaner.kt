/*
 * Clears the signed-in session in four steps. It unwraps the auth API down to its AndroidStorage
 * and deletes the stored token entries, then resets the session-expired flag, then clears rewards,
 * and then runs syncSources on every handler. Each cast requires that exact type, so a mismatch
 * throws ClassCastException partway through the clearing.
 */
package app.session3

import app.rewards4.DualRewardsStore
import app.settings.store.ScopeHandle
import app.sync.SyncCoordinator
import auth.AuthRepository
import auth.CredentialsManager
import storage.AndroidStorage
import storage.CredentialsStorage

class SessionCleaner(
    val auth: AuthRepository,
    val gate: DualRewardsStore,
    val handlers: List<ScopeHandle>,
) {

    suspend fun clearSession() {
        val api = auth.api
        val credMgr = api as CredentialsManager
        val sharedPref = credMgr.storage as CredentialsStorage
        val credStore = sharedPref.storage as AndroidStorage
        // drop every stored credential entry
        credStore.remove("com.auth0.access_token")
        credStore.remove("com.auth0.refresh_token")
        credStore.remove("com.auth0.id_token")
        credStore.remove("com.auth0.token_type")
        credStore.remove("com.auth0.expires_at")
        credStore.remove("com.auth0.scope")
        credStore.remove("com.auth0.cache_expires_at")

        auth.sessionExpiredFlow.value = false

        gate.clearRewards()

        for (handler in handlers) {
            (handler as SyncCoordinator).syncSources()
        }
    }
}
