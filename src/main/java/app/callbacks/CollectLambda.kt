package app.callbacks

import coroutines.Launcher
import coroutines.Scope
import products.ProductState
import snackbar.SnackbarHolder
import state.ObservableValue

class CollectLambda (val scope: Scope, val holder: SnackbarHolder, val flow: ObservableValue) {

    /**
     * Reads the current value once; it must be a ProductState or the cast throws.
     */
    operator fun invoke() {
        val state = flow.value as ProductState
        if (state.showBusyShopMessage) {
            Launcher.launch(scope, null, null, { IndefiniteRequestLambda(holder).invoke() }, 3)
        } else {
            // Without a current snackbar nothing is dismissed.
            holder.snackbars.current()?.dismiss()
        }
    }
}
