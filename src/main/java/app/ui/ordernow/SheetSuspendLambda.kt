/*
 * Suspend lambda that opens the captured modal bottom sheet by calling its suspending show.
 */
package app.ui.ordernow

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetSuspendLambda(val target: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state1 = target
        state1.show()
    }
}
