/*
 * Runs one parameterless action on a SubscriptionViewModel, chosen by actionId. Ids 0, 2 and 3
 * first record a link label with onLinkClicked; 0 then launches RetentionCheck, while 2 and 3
 * navigate to billing history or pause. Id 1 sets the subscription state to Loading and then
 * launches CollectSubscriptionFlow, and 4 opens couponScope as a DialogController. Any other id
 * launches DelayedResetLambda, and every branch returns Unit.
 */
package app.subscription.manage

import app.di5.ThemeConfig
import app.subscription5.CollectSubscriptionFlow
import app.subscription5.DelayedResetLambda
import app.subscription5.RetentionCheck
import app.subscription5.SubscriptionViewModel
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import dialogs.DialogController
import app.navigation.Navigator

class SubscriptionActions(
    val viewModel: SubscriptionViewModel,
    val actionId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                viewModel.onLinkClicked("Cancel subscription")
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, RetentionCheck(viewModel, null), 3)
            }
            1 -> {
                val flow = viewModel.stateFlow.mutableState
                var value: Any?
                var current: SubscriptionDetailsViewState
                // Retry until the state is swapped without a concurrent change
                do {
                    // Each pass reads the current state and builds a copy in which only
                    // subscriptionState is replaced with ThemeConfig.Loading. The loop repeats
                    // while flow.j returns false, so the launch below happens only after j accepts
                    // a copy.
                    value = flow.value
                    current = flow.value as SubscriptionDetailsViewState
                } while (!flow.j(value, current.copy(subscriptionState = ThemeConfig.Loading)))
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, CollectSubscriptionFlow(viewModel, null), 3)
            }
            2 -> {
                viewModel.onLinkClicked("Billing history")
                Navigator.navigate(viewModel, NavigatorDestination.BillingHistoryDestination, false, null, 62)
            }
            3 -> {
                viewModel.onLinkClicked("Pause subscription")
                Navigator.navigate(viewModel, NavigatorDestination.PauseSubscriptionDestination, false, null, 62)
            }
            // The cast throws ClassCastException if couponScope is not a DialogController.
            4 -> {
                (viewModel.couponScope as DialogController).open()
            }
            else -> {
                // Any actionId outside 0 to 4, including negatives, reaches this branch.
                dn.H_2.o(androidx.lifecycle.c0_2.i(viewModel), null, null, DelayedResetLambda(viewModel, null), 3)
            }
        }
        return Unit
    }
}
