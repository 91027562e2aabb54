package app.bag4

import app.api.ApiClientProvider
import app.coroutines.CoroutineRunner
import app.ui.nav.SessionSyncer
import billing.repository.BillingRepository
import billing.repository.SaveUpSellsBlock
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
        CoroutineRunner.runWith(
            ApiClientProvider.contextFor((repository.store as BillingRepository).account.database),
            SaveUpSellsBlock(upSells, null)
        )
    }



}
