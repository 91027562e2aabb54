package app.subscription5

import billing.viewstate.SubscriptionDetailsViewState
import kotlinx.coroutines.flow.update

internal suspend fun SubscriptionViewModel.scheduledChangeLoader() {
    val scheduledChangePlanInformation
        = reactivateUseCase2.repository.fetchScheduledChange()
    
    val marketConfiguration = resourceProvider.fetchConfiguration()

    // Update both in a single stateFlow update
    stateFlow.update { state: SubscriptionDetailsViewState ->
        state.copy(
            scheduledChangePlanInformation = scheduledChangePlanInformation,
            marketConfiguration = marketConfiguration
        )
    }
}
