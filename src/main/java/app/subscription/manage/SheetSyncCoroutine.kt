/*
 * Stores the passed function as the reason state's value, then shows the bottom sheet; being
 * suspend, it must run in a coroutine.
 */
package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
suspend fun sheetSyncCoroutine(sheetState: ModalBottomSheetState, reason: MutableState<Any>, selectedReason: Function2<*, *, *>) {
    reason.value = selectedReason
    sheetState.show()
}
