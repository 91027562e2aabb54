package app.screen

import U.O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs [O1_2.e].
 */
class SyncJob(
    val syncer: O1_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; only syncer.e runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        syncer.e()
    }
}
