package app.callbacks

import snackbar.SnackbarHolder
import snackbar.SnackbarLength

/**
 * Shows an indefinite snackbar with empty text; it stays until dismissed.
 */
class IndefiniteRequestLambda(val holder: SnackbarHolder) {

    suspend operator fun invoke() {
        holder.snackbars.showSnackbar("", SnackbarLength.Indefinite)
    }
}
