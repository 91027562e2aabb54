/*
 * Starts the manage-subscription screen. It launches a state observer, sets the view state to
 * LOADING, launches separate details and payments loads, and then reports a screen view to the
 * tracker.
 */
package app.subscription.manage

import naming.ScreenNames
import billing.viewstate.SubscriptionDetailsViewState
import subscriptionviewmodel.LoadDetailsJob
import subscriptionviewmodel.LoadPaymentsJob
import subscriptionviewmodel.ManageSubscriptionViewModel
import subscriptionviewmodel.ObserveStateJob
import analytics.event.ScreenViewEvent
import tracking.Tracker
import uistate.ScreenStatus

class ManageSubscriptionInitLambda(val viewModel: ManageSubscriptionViewModel) {
    /**
     * The scope argument is unused; all work goes through the held view model.
     */
    suspend operator fun invoke(scope: dn.C_2) {
        val viewModel = this.viewModel
        // The observer job is launched before LOADING is written and before either load job is
        // launched.
        dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, ObserveStateJob(viewModel, null), 3)
        val stateFlow = viewModel.stateStore.state
        var current: Any?
        var currentState: SubscriptionDetailsViewState
        // Switch the screen to loading with a compare-and-set retry loop.
        do {
            current = stateFlow.value
            currentState = stateFlow.value as SubscriptionDetailsViewState
        } while (!stateFlow.j(current, currentState.copy(screenStatus = ScreenStatus.LOADING)))
        // Details and payments are launched as two separate jobs through dn.H_2.o.
        dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, LoadDetailsJob(viewModel, null), 3)
        dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, LoadPaymentsJob(viewModel, null), 3)
        (viewModel.trackerHolder.instance as Tracker).track(ScreenViewEvent(ScreenNames.screenName("your subscription", "subscription")))
    }
}
