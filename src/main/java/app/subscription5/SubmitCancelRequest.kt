/*
 * Asks cancelUseCase for pre-cancel information and picks where to send the user. An error goes to
 * navigateToCancelSubscription. A success with a URL opens that URL in a web view titled with the
 * cancel-subscription string, and a success without one goes to CancelSubscriptionDestination.
 */
package app.subscription5

import app.di5.LoadedState
import app.subscription.PreCancelError
import app.subscription.PreCancelResult
import app.subscription.PreCancelSuccess
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update
import com.valranor.android.R

internal suspend fun SubscriptionViewModel.submitCancelRequest(subscriptionId: String) {
    when (val response: PreCancelResult = cancelUseCase.fetchPreCancelInfo(subscriptionId)) {
        is PreCancelError -> {
            navigateToCancelSubscription()
        }

        is PreCancelSuccess -> {
            if (response.preCancelInfoDto.url.isNotEmpty()) {
                navigate(
                    NavigatorDestination.WebViewScreenDestination(
                        url = response.preCancelInfoDto.url,
                        pageTitle = R.string.cancel_subscription_title,
                    ),
                )
            } else {
                navigate(NavigatorDestination.CancelSubscriptionDestination)
            }

            // Only the success path marks cancelSubscriptionState as loaded, and it does so after
            // navigation has been requested; the error path leaves that field untouched.
            stateFlow.update { state: SubscriptionDetailsViewState ->
                state.copy(cancelSubscriptionState = LoadedState(""))
            }
        }
    }
}
