/*
 * When the current view state has addToBagError set, calling an instance launches a coroutine in
 * the given scope that hides the modal sheet.
 */
package app.compose.lambda

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import orderagain.OrderAgainViewState

internal class LaunchOnFlagCoroutine(val scope: CoroutineScope, val flagState: State<OrderAgainViewState>, val repository: ModalSheetState) {
    suspend operator fun invoke() {
        when {
            // The state is read once per call; invoke returns without waiting for the hide, and a
            // false flag does nothing.
            flagState.value.addToBagError -> scope.launch {
                DelegatedSuspendCoroutine(repository).invoke()
            }
        }
    }
}
