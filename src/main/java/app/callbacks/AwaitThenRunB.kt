/*
 * Suspends until the sheet's hide call returns, then runs the stored action.
 */
package app.callbacks

import androidx.compose.material.ModalBottomSheetState as ModalSheetState

class AwaitThenRunB(
    private val delegate: ModalSheetState,
    private val action: () -> Unit,
) {
    suspend operator fun invoke() {
        delegate.hide()
        action()
    }
}
