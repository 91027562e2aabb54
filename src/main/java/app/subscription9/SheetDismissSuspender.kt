/*
 * Wraps the sheet's hide call as a suspending invokable, so a coroutine can close the bottom
 * sheet.
 */
package app.subscription9

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/** Runs the sheet state's suspending operation. */
@OptIn(ExperimentalMaterialApi::class)
class SheetDismissSuspender(private val sheetState: ModalBottomSheetState) {
    /**
     * This must be called from a coroutine, and it returns once hide returns.
     */
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
