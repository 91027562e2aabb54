package app.subscription.manage

import U.O1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches e() in the captured scope, not the one passed in, so invoke returns without waiting.
 */
class LaunchObserveLambda(private val scope: CoroutineScope, private val viewModel: O1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        scope.launch {
            viewModel.e()
        }
    }
}
