package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends in show() on the sheet state; nothing else runs here.
 */
@OptIn(ExperimentalMaterialApi::class)
class AwaitSheetDismiss(
    val sheetState: ModalBottomSheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        sheetState.show()
    }
}
