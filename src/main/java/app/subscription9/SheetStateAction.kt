/*
 * Opens the wrapped modal bottom sheet and suspends until its show animation completes.
 */
package app.subscription9

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class SheetStateAction(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sheetState.show()
    }
}
