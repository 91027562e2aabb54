package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * The value is stored only after hide() returns, so readers see the new block only after the sheet
 * call has finished.
 */
@OptIn(ExperimentalMaterialApi::class)
class SetValueAfterAwait(
    val sheetState: ModalBottomSheetState,
    val stateHolder: androidx.compose.runtime.MutableState<Function2<Any?, Any?, Any?>>,
    val block: Function2<Any?, Any?, Any?>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        sheetState.hide()
        stateHolder.value = block
    }
}
