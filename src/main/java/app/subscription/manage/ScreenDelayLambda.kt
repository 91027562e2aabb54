/*
 * Suspends on ModalBottomSheetState.hide for the held sheet state; the scope argument is unused.
 */
package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class ScreenDelayLambda(val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        sheetState.hide()
    }
}
