package app.subscription.manage

import U.O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend callback that ignores the scope it is handed and only calls e() on the view model.
 */
class SyncLambda(private val viewModel: O1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.e()
    }
}
