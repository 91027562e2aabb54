package app.screen

import U.O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs [O1_2.c].
 */
class ConfigLoadJob(
    val loader: O1_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; only loader.c runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loader.c()
    }
}
