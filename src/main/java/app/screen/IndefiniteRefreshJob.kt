package app.screen

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope

class IndefiniteRefreshJob(
    val tracker: ScaffoldState
) : suspend (CoroutineScope) -> Unit {

    /**
     * The empty text makes this snackbar a placeholder; Indefinite means it stays until dismissed,
     * so the call suspends until then.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows an empty snackbar that stays until it is dismissed.
        tracker.snackbarHostState.showSnackbar("", duration = SnackbarDuration.Indefinite)
    }
}
