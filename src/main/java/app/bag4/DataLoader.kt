package app.bag4

import app.ui.nav.SessionSyncer
import billing.repository.BillingRepository
import billing.repository.InvoiceQuery
import gn.a0_2
import storage.ApiClientProvider

class DataLoader(private val state: SessionSyncer){
    suspend fun loadData(): DataState? {
        // The cast throws ClassCastException if the syncer's store is not a BillingRepository.
        val repo = state.store as BillingRepository
        val account = repo.account
        // The client is chosen by the account key, so data and account in the query come from the
        // same account.
        val data = ApiClientProvider.forKey(account.key).getData()
        return a0_2.k(InvoiceQuery(data, account))
    }
}
