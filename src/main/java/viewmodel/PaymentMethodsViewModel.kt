/*
 * Loads the subscription's payment sources through the use case and publishes the screen status
 * and the visible cards in one state flow. refreshSubscription wraps a load with the subscription
 * status, so the screen sees the subscription loading for as long as the sources load.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.state.StateHolder
import app.subscription.PaymentSourcesResult
import app.subscription.PaymentSourcesSuccess
import app.subscription.PaymentSourcesUseCase
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import state.PaymentMethodsViewState
import state.ScreenStatus
import state.SubscriptionState

/** The subscription's payment sources (cards), as the payment methods screen shows them. */
class PaymentMethodsViewModel(
    private val paymentSourcesUseCase: PaymentSourcesUseCase,
    val stateStore: StateHolder<PaymentMethodsViewState> = StateHolder(PaymentMethodsViewState()),
) : ViewModel() {

    val uiState: StateFlow<PaymentMethodsViewState> = stateStore.state.asStateFlow()

    /** Loads the sources; deleted ones are not shown. */
    suspend fun loadPaymentSources() {
        // Loading is set before the call, so the screen shows progress while the call suspends.
        stateStore.state.update { it.copy(status = ScreenStatus.Loading) }
        when (val result = paymentSourcesUseCase.fetchPaymentSources()) {
            is PaymentSourcesSuccess -> stateStore.state.update {
                // Only PaymentSource items that are not deleted are kept; a result holding only
                // deleted sources shows as Loaded with an empty list.
                it.copy(
                    status = ScreenStatus.Loaded,
                    paymentSources = result.paymentSources.filterIsInstance<PaymentSource>().filter { source -> !source.deleted },
                )
            }
            is PaymentSourcesResult.Error -> stateStore.state.update { it.copy(status = ScreenStatus.Error) }
            else -> stateStore.state.update { it.copy(status = ScreenStatus.Error) }
        }
    }

    /** After the sources were edited elsewhere: reads them again. */
    suspend fun refreshSubscription() {
        stateStore.state.update { it.copy(subscriptionState = SubscriptionState.Loading) }
        loadPaymentSources()
        // This is set after the load returns, whatever status the load ended in, so an Error
        // status can show alongside a Loaded subscription.
        stateStore.state.update { it.copy(subscriptionState = SubscriptionState.Loaded) }
    }

}
