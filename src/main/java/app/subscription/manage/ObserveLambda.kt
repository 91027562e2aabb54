package app.subscription.manage

import U.O1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Same body as ReloadLambda: ignores the scope and calls e().
 */
class ObserveLambda(private val viewModel: O1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        viewModel.e()
    }
}
