/*
 * Shows a snackbar with an empty message that stays until dismissed, and suspends for as long as
 * it is shown.
 */
package app.handlers

import androidx.compose.material.ScaffoldState as SnackbarController
import androidx.compose.material.SnackbarDuration as SnackbarLength

internal suspend fun IndefiniteStatusRequest(state: SnackbarController) {
    state.snackbarHostState.showSnackbar(
        "",
        duration = SnackbarLength.Indefinite)
}
