package app.ordernow

import androidx.lifecycle.ViewModel
import app.analytics.Analytics
import app.logging.Logger
import app.nativecontent.OrderNowService as OrderNowRepository
import app.navigation.Navigator as ActionNavigator
import app.order.state.OrderNowState
import auth.AuthRepository as SessionProvider
import app.state.StateHolder
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OrderNowViewModel(
    val orderNowRepository: OrderNowRepository,
    private val navigator: ActionNavigator,
    val analytics: Analytics,
    private val sessionProvider: SessionProvider,
    val stateHolder: StateHolder<OrderNowState>,
    val logger: Logger,
) : ViewModel() {

    /**
     * Read-only view of the holder's state; every publishState call shows up here.
     */
    val stateFlow: StateFlow<OrderNowState> = stateHolder.state.asStateFlow()

    fun publishState(state: OrderNowState) {
        // The new state replaces the old one outright; the current value is ignored, so the last
        // call wins.
        stateHolder.state.update { state }
    }
}
