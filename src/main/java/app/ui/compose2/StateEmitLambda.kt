/*
 * Counterpart that hides the given bottom sheet, returning once the hide animation settles; the
 * scope argument is unused.
 */
package app.ui.compose2

import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope

class StateEmitLambda(
    val sheetState: ModalSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
