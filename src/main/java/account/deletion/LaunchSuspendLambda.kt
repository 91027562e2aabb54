/*
 * Suspend callback that starts a separate coroutine in the stored scope to show the sheet; invoke
 * returns without waiting, and its coroutineScope argument is ignored.
 */
package account.deletion

import androidx.compose.material.ModalBottomSheetState
import app.viewstate.DeleteAccountViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSuspendLambda(val viewModel: DeleteAccountViewState, val scope: CoroutineScope, val sheetState: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // opens the sheet in the stored scope
        this.scope.launch { sheetState.show() }
    }
}
