/*
 * Suspend function object that shows the given bottom sheet, returning once the show animation
 * settles; the scope argument is unused.
 */
package app.ui.compose2

import androidx.compose.material.ModalBottomSheetState as ModalSheetState
import kotlinx.coroutines.CoroutineScope

class StateCollectLambda(
    val sheetState: ModalSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
