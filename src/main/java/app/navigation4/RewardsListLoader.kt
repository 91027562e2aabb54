/*
 * Loads the rewards read with active set to true and stores them in the shared state as loaded, or
 * as an error when preferences return null.
 */
package app.navigation4

import app.di5.DataState
import app.di5.ErrorState
import app.di5.LoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class RewardsListLoader(private val owner: NavigationViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val rewards = owner.preferences.collectRewards(active = true)
        // An empty list is not null, so it still yields LoadedState.
        val pendingState: DataState<List<LocalReward>> = if (rewards == null) ErrorState() else LoadedState(rewards)
        owner.appConfig.state.update {
            owner.appConfig.state.value.copy(rewards = pendingState)
        }
    }
}
