package app.handlers

import app.ui.material.SnackbarController
import app.ui.material.SnackbarLength

/**
 * Suspends while the snackbar is shown; with Indefinite length it returns only once dismissed.
 */
internal suspend fun IndefiniteStatusRequest(state: SnackbarController) {
    state.hostState.show(
        "",
        SnackbarLength.Indefinite)
}
