package app.callbacks

import androidx.compose.material.ModalBottomSheetState as ModalSheetState

// Suspends on the sheet state, then runs the captured action.
class AwaitThenRunA(
    private val delegate: ModalSheetState,
    private val action: () -> Unit,
) {
    suspend operator fun invoke() {
        // The action runs only after hide() returns, so it never runs while the sheet is still
        // visible. If hide() throws or is cancelled, the action is skipped.
        delegate.hide()
        action()
    }
}
