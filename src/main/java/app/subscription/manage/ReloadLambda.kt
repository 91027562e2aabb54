package app.subscription.manage

import U.O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the given scope; only calls e() on the view model.
 */
class ReloadLambda(private val viewModel: O1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.e()
    }
}
