/*
 * Copies the view model state with isClearEnabled set to the given flag; the scope argument is not
 * used.
 */
package app.subscription2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ClearFlagStateLambda(private val presenter: SubscriptionViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.state.update { it.copy(isClearEnabled = enabled) }
    }
}
