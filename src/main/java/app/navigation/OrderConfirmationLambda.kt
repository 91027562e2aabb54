package app.navigation

import analytics.AnalyticsEvents
import analytics.event.ScreenViewEvent
import androidx.lifecycle.c0_2
import app.orderconfirmation.PickupViewModel
import app.orderconfirmation.ProcessPendingEvents
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope

class OrderConfirmationLambda(private val viewModel: PickupViewModel) {
    /**
     * Logs the pickup confirmation screen view once per call, then processes pending events on the
     * view model's scope.
     */
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.track(ScreenViewEvent(AnalyticsEvents.screenName("order confirmation", "pickup")))
        CoroutineLauncher.launch(c0_2.i(viewModel), null, null, ProcessPendingEvents(viewModel, null), 3)
    }
}
