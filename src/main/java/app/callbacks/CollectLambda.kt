/*
 * Mirrors the current product state's busy-shop flag onto the snackbar: when the flag is set it
 * launches an indefinite snackbar in the scope, and otherwise it dismisses any snackbar being
 * shown.
 */
package app.callbacks

import app.barista.ProductDetailsViewState as ProductState
import androidx.compose.material.ScaffoldState as SnackbarHolder
import kotlinx.coroutines.CoroutineScope as Scope
import kotlinx.coroutines.flow.StateFlow as ObservableValue
import kotlinx.coroutines.launch

class CollectLambda (val scope: Scope, val holder: SnackbarHolder, val flow: ObservableValue<*>) {

    operator fun invoke() {
        // This cast fails unless the flow's current value is a non-null ProductState.
        val state = flow.value as ProductState
        if (state.showBusyShopMessage) {
            scope.launch { IndefiniteRequestLambda(holder).invoke() }
        } else {
            holder.snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}
