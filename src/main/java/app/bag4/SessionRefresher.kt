/*
 * Asks the session's account store to refresh its account.
 */
package app.bag4

import app.ui.nav.SessionSyncer
import billing.repository.AccountRepository as BillingRepository

class SessionRefresher(
    private val repository: SessionSyncer,
) {

    suspend fun refreshSession() {
        // Throws ClassCastException unless the store is an AccountRepository.
        val account = repository.store as BillingRepository
        account.refreshAccount()
    }
}
