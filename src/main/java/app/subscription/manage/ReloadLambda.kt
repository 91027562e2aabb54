package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the given scope; only calls show() on the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
class ReloadLambda(private val viewModel: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.show()
    }
}
