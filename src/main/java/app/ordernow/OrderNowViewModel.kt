/*
 * Holds the order-now screen's dependencies and its single state. The state lives in stateHolder's
 * mutable flow. publishState replaces it, and stateFlow exposes it read-only to observers.
 */
package app.ordernow

import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import analytics.AnalyticsProvider as Logger
import app.nativecontent.OrderNowService as OrderNowRepository
import app.localisation.TranslationResolver
import app.navigation3.CardActionHolder
import app.order.state.OrderNowState
import app.state.StateHolder
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OrderNowViewModel(
    val orderNowRepository: OrderNowRepository,
    val translations: TranslationResolver,
    val analytics: Analytics,
    val linkOpener: CardActionHolder,
    val stateHolder: StateHolder<OrderNowState>,
    val logger: Logger,
) : ViewModel() {

    /**
     * This is a view of the same flow, not a copy, so every publishState is visible here.
     */
    val stateFlow: StateFlow<OrderNowState> = stateHolder.state.asStateFlow()

    fun publishState(state: OrderNowState) {
        // The previous value is ignored. Publishing a state equal to the current one emits
        // nothing, because StateFlow drops equal values.
        stateHolder.state.update { state }
    }
}
