package app.screen

import androidx.compose.material.ModalBottomSheetState as O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs [O1_2.show] (the sheet's show).
 */
class SyncJob(
    val syncer: O1_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; only syncer.show runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        syncer.show()
    }
}
