/*
 * Passes the pause option to the pause use case's getSubscription and records only the kind of
 * result as paymentMethodState: ErrorState on PaymentMethodError, or LoadedState with an empty
 * payload on PaymentMethodSuccess.
 */
package app.subscription5

import app.subscription.PaymentMethodError
import app.subscription.PaymentMethodSuccess
import app.di5.ErrorState
import app.di5.LoadedState
import kotlinx.coroutines.flow.update

suspend fun updatePaymentMethodState(viewModel: SubscriptionViewModel, pauseOption: String) {

        val state = when (viewModel.pauseSubscriptionUseCase.getSubscription(pauseOption)) {
            is PaymentMethodError -> ErrorState()
            is PaymentMethodSuccess -> LoadedState("")
        }
        viewModel.stateFlow.state.update { it.copy(paymentMethodState = state) }
}
