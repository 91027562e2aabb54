/*
 * Resolves the scheduled plan change from the store's events and fetches the market configuration,
 * then writes both into the view state. Both values are gathered before the single update, so
 * observers see them change together rather than one at a time.
 */
package app.subscription5

import billing.viewstate.SubscriptionDetailsViewState
import kotlinx.coroutines.flow.update

internal suspend fun SubscriptionViewModel.scheduledChangeLoader() {
    val scheduledChangePlanInformation
        = scheduledChangeStore.events.resolvePlan()
    
    val marketConfiguration = marketConfigRepository.fetchConfiguration()

    // Update both in a single stateFlow update
    stateFlow.update { state: SubscriptionDetailsViewState ->
        state.copy(
            scheduledChangePlanInformation = scheduledChangePlanInformation,
            marketConfiguration = marketConfiguration
        )
    }
}
