package app.bag4

import app.ui.nav.SessionSyncer
import billing.repository.AccountRepository as BillingRepository
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells

class DataLoader(private val state: SessionSyncer){
    suspend fun loadData(): SelectedPPUUpSells {
        // The cast throws ClassCastException if the syncer's store is not a BillingRepository.
        val repo = state.store as BillingRepository
        // The selection is kept per device store of the account the bag belongs to.
        return repo.loadUpSells()
    }
}
