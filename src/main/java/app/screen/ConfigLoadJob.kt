package app.screen

import androidx.compose.material.ModalBottomSheetState as O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that runs [O1_2.hide] (the sheet's hide).
 */
class ConfigLoadJob(
    val loader: O1_2
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; only loader.hide runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loader.hide()
    }
}
