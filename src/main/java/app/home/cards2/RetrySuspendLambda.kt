/*
 * Suspend callback that shows the held modal bottom sheet and returns once showing finishes; the
 * scope parameter is ignored.
 */
package app.home.cards2

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal data class RetrySuspendLambda(
    val modalSheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        modalSheetState.show()
    }
}
