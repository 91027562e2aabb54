/*
 * Calling an instance shows an indefinite snackbar through the scaffold's snackbar host state, and
 * the call suspends until that snackbar is dismissed.
 */
package app.compose.lambda

import androidx.compose.material.ScaffoldState as SnackbarController
import androidx.compose.material.SnackbarDuration

internal class IndefiniteSnackbarCoroutine(private val host: SnackbarController) {
    suspend operator fun invoke() {
        host.snackbarHostState.showSnackbar(
            message = "",
            duration = SnackbarDuration.Indefinite
        )
    }
}
