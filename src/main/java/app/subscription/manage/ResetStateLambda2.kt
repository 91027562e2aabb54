package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Calls hide() first, then clears the sheet state by setting it to noSheet.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class ResetStateLambda2(private val viewModel: ModalBottomSheetState, private val state: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.hide()
        state.value = SubscriptionShell.noSheet
    }
}
