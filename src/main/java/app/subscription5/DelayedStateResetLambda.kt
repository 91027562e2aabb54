/*
 * Waits four seconds, then blanks the estimate update text in the reactivation state, so the
 * message clears by itself.
 */
package app.subscription5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DelayedStateResetLambda(
    private val viewModel: ReactivationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        delay(4000)
        viewModel.state.update { state -> state.copy(estimateUpdate = "") }
    }
}
