package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Same body as ReloadLambda: ignores the scope and calls show().
 */
@OptIn(ExperimentalMaterialApi::class)
class ObserveLambda(private val viewModel: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.show()
    }
}
