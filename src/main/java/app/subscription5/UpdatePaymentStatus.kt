/*
 * Sends the installment id to the payment status use case and stores the outcome as
 * paymentStatusState. Success becomes LoadedState with an empty payload and an error becomes
 * ErrorState, so the result's contents are not kept.
 */
package app.subscription5

import app.subscription.RemovePauseError
import app.subscription.RemovePauseSuccess2
import app.di5.ErrorState
import app.di5.LoadedState
import kotlinx.coroutines.flow.update

suspend fun updatePaymentStatus(viewModel: SubscriptionViewModel, installmentId: String) {

        val state = when (viewModel.paymentStatusUseCase.updatePaymentStatus(installmentId)) {
            is RemovePauseSuccess2 -> LoadedState("")
            is RemovePauseError -> ErrorState()
        }
        viewModel.stateFlow.state.update { it.copy(paymentStatusState = state) }
}
