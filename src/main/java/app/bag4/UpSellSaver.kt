package app.bag4

import app.ui.nav.SessionSyncer
import billing.repository.AccountRepository as BillingRepository
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells

/**
 * UpSellSaver stores the selected PPU up-sells by running the save block
 * in the coroutine context of the underlying store.
 */
class UpSellSaver(
    private val repository: SessionSyncer
) {

    /**
     * Runs the save in the context tied to the billing account's database; the store must be a
     * BillingRepository or the cast fails.
     */
    suspend fun saveUpSells(upSells: SelectedPPUUpSells) {
        (repository.store as BillingRepository).saveUpSells(upSells)
    }



}
