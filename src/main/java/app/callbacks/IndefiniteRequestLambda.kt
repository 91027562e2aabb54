/*
 * Shows an indefinite snackbar on the holder's host state, suspending until it is dismissed or its
 * action is taken.
 */
package app.callbacks

import androidx.compose.material.ScaffoldState as SnackbarHolder
import androidx.compose.material.SnackbarDuration as SnackbarLength

class IndefiniteRequestLambda(val holder: SnackbarHolder) {

    suspend operator fun invoke() {
        holder.snackbarHostState.showSnackbar("", duration = SnackbarLength.Indefinite)
    }
}
