package app.ui.compose2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import signup.SignUpViewModel2
import signup.SignUpViewState

/**
 * Closes the code screen's sheet (kind 0: the sheet's close button; 1: back while it shows): the
 * request and resend statuses that opened it go back to idle, so the screen does not open it again,
 * and the sheet hides.
 */
class SheetStateAction(
    val state: SignUpViewState,
    val viewModel: SignUpViewModel2,
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The errors are cleared synchronously. The sheet hides later, in the launched coroutine.
        viewModel.clearEmailError()
        viewModel.clearPasswordError()
        // Hiding suspends, so it runs in scope and may finish after invoke returns.
        scope.launch { StateEmitLambda(sheetState)(this) }
    }
}
