package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend callback that ignores the scope it is handed and only calls show() on the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
class SyncLambda(private val viewModel: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.show()
    }
}
