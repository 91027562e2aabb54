/*
 * Asks the mapper to remove the scheduled cancellation for the subscription id and stores the
 * outcome as removeScheduledCancellationState.
 */
package app.subscription5

import app.subscription.RemoveScheduledCancellationSuccess
import app.di5.ErrorState
import app.di5.LoadedState
import kotlinx.coroutines.flow.update

suspend fun updateStatusFromResult(viewModel: SubscriptionViewModel, subscriptionId: String) {

        // Every result other than the success type becomes ErrorState, not only a specific error
        // type.
        val state = when (viewModel.removeScheduledCancellationMapper.removeScheduledCancellation(subscriptionId)) {
            is RemoveScheduledCancellationSuccess -> LoadedState("")
            else -> ErrorState()
        }
        viewModel.stateFlow.update { it.copy(removeScheduledCancellationState = state) }
}
