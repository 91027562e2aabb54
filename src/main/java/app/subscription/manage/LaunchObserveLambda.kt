package app.subscription.manage

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches show() in the captured scope, not the one passed in, so invoke returns without waiting.
 */
@OptIn(ExperimentalMaterialApi::class)
class LaunchObserveLambda(private val scope: CoroutineScope, private val viewModel: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        scope.launch {
            viewModel.show()
        }
    }
}
