/*
 * Pushes one loading flag to both the primary and fallback remote-config settings, then mirrors it
 * into the view model state as isFlagEnabled.
 */
package app.subscription2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SetFlagStateLambda(private val presenter: SubscriptionViewModel, private val enabled: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rc = presenter.remoteConfig.settings
        rc.primary.setLoading(enabled)
        rc.fallback.setLoading(enabled)
        presenter.state.update { it.copy(isFlagEnabled = enabled) }
    }
}
