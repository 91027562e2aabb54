/*
 * Handles the welcome sheet's get-started action. It resets the view model's flags and
 * subscription state, logs a select-content analytics event, then hides the sheet.
 */
package app.wallet.ui

import analytics.event.SelectContentEvent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.lifecycle.viewModelScope
import app.analytics.util.AnalyticsEvents
import app.settings.store.DefaultState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
suspend fun SubscriptionWelcome(viewModel: WalletViewModel, navigator: ModalBottomSheetState) {
    // This is launched in viewModelScope and not awaited, so it keeps running if the caller is
    // cancelled and may finish after the sheet hides.
    viewModel.viewModelScope.launch { viewModel.resetFlagsAction() }
    viewModel.uiStateHolder.updateAtomic { state ->
        state.copy(
            showSubscribedModal = false,
        )
    }
    viewModel.subscriptionFlow.update { DefaultState }
    viewModel.eventDispatcher.analytics.logEvent(
        SelectContentEvent(
            AnalyticsEvents.buildSelectItemParams(
                contentType = "button",
                itemId = "Get Started Now",
                pantry = "welcome to your subscription",
            )
        )
    )
    // hide suspends until the sheet animation ends, so it comes after the state updates and
    // logging.
    navigator.hide()
}
