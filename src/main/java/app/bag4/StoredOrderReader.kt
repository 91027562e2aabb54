/*
 * Reads one snapshot of the account context's DataStore data through the session store.
 */
package app.bag4

import app.settings.store.dataStore
import app.ui.nav.SessionSyncer
import billing.repository.AccountRepository as BillingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class StoredOrderReader(
    private val localBag: SessionSyncer,
) {

    /**
     * The cast throws unless the store is an AccountRepository. first() suspends until the flow
     * emits and returns that value.
     */
    suspend fun read() =
        (localBag.store as BillingRepository).account.context.dataStore.data
            .map { it }
            .first()
}
