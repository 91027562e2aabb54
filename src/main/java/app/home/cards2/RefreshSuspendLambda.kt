/*
 * Suspend callback that opens the given modal bottom sheet, suspending while it animates to shown;
 * the scope argument is unused.
 */
package app.home.cards2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal data class RefreshSuspendLambda(
    val modalSheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        modalSheetState.show()
    }
}
