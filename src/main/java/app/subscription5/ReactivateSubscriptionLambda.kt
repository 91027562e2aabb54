/*
 * Calls the repository to reactivate one subscription by id and reflects the outcome. An error is
 * reported to analytics and shown as an ErrorState. A success sets subscriptionState to
 * SubscriptionReactivated and refreshes the analytics subscription data.
 */
package app.subscription5

import app.error.ApiResult
import app.di5.ErrorState
import app.status.SubscriptionReactivated
import kotlinx.coroutines.flow.update

class ReactivateSubscriptionLambda(
    val owner: ReactivationViewModel,
    val subscriptionId: String
) {
    suspend inline fun invoke() {
        val viewModel = owner
        val analytics = viewModel.analytics
        val result = viewModel.reactivationUseCase.repository.reactivate(subscriptionId)
        when (result) {
            is ApiResult.Error -> {
                analytics.trackError(
                    statusCode = result.code.toString(),
                    reason = "reactivate subscription",
                    errorMessage = result.message,
                    paymentMethod = "subscription",
                )
                // This replaces the LoadingState that ReactivationPaymentHandler sets before
                // launching this call.
                viewModel.state.update { it.copy(errorState = ErrorState()) }
            }

            is ApiResult.Success -> {
                viewModel.subscriptionState.update { SubscriptionReactivated }
                analytics.refreshSubscription()
            }
        }
    }
}
