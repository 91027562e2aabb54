/*
 * Fetches payment sources once and writes the outcome into paymentSourcesState. A success carries
 * the returned sources inside LoadedState. A ScheduledCancellationError is reported to analytics
 * with its code and turns the state into ErrorState.
 */
package app.subscription5

import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription.PaymentSourcesResult
import app.subscription.ScheduledCancellationError
import app.subscription.PaymentSourcesSuccess
import billing.viewstate.SubscriptionDetailsViewState
import kotlinx.coroutines.flow.update

internal suspend fun SubscriptionViewModel.paymentSourceUpdate() {
    when (val response: PaymentSourcesResult = paymentSourcesUseCase.fetchPaymentSources()) {
        is ScheduledCancellationError -> {
            // The response code is sent to analytics as text through string interpolation.
            analyticsHelper.reportError(
                errorCode = "${response.code}",
                errorReason = "get payment source from subscription",
                errorMessage = "get payment source from subscription",
                screenName = "subscription",
            )

            // Only paymentSourcesState changes; copy keeps every other field of the view state as
            // it was.
            stateFlow.update { state: SubscriptionDetailsViewState ->
                state.copy(paymentSourcesState = ErrorState())
            }
        }

        is PaymentSourcesSuccess -> {
            stateFlow.update { state: SubscriptionDetailsViewState ->
                state.copy(paymentSourcesState = LoadedState(response.paymentSources))
            }
        }
    }
}
