/*
 * Shows a snackbar with an empty message that stays up until it is dismissed, suspending the
 * caller until then.
 */
package app.di4

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

internal suspend fun indefiniteSnackbarCoroutine(snackbarState: ScaffoldState) {
    snackbarState.snackbarHostState.showSnackbar(
        message = "",
        duration = SnackbarDuration.Indefinite
    )
}
