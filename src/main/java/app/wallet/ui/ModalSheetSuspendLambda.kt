/*
 * Suspend function object that hides the given modal bottom sheet, suspending until hiding
 * finishes; the scope argument is not used.
 */
package app.wallet.ui

import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope

class ModalSheetSuspendLambda(
    private val modalBottomSheetState: ModalSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        modalBottomSheetState.hide()
    }
}
