/*
 * Logs a pickup order-confirmation screen view, then starts processing the view model's pending
 * events.
 */
package app.navigation

import analytics.AnalyticsEvents
import analytics.event.ScreenViewEvent
import androidx.lifecycle.viewModelScope
import app.orderconfirmation.PickupViewModel
import app.orderconfirmation.ProcessPendingEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderConfirmationLambda(private val viewModel: PickupViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.track(ScreenViewEvent(AnalyticsEvents.screenName("order confirmation", "pickup")))
        // `launch` returns at once. Processing runs on in viewModelScope and is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch { ProcessPendingEvents(viewModel)() }
    }
}
