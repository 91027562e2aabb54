/*
 * Suspend function object that hides the given modal bottom sheet, ignoring the scope it receives.
 */
package app.callbacks

import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope

class ProductLoadCoroutine(private val state: ModalSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.state.hide()
    }
}
