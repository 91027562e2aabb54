/*
 * Emits, as this flow's single value, the possibly null rewards read with active set to false.
 */
package app.navigation4

import kotlinx.coroutines.flow.FlowCollector

internal class PreviousValueCollector(private val owner: NavigationViewModel) {
    suspend operator fun invoke(joinedState: FlowCollector<List<LocalReward>?>) {
        joinedState.emit(owner.preferences.collectRewards(active = false))
    }
}
