package app.orderconfirmation

import account.profile.ProfileFetcher
import analytics.event.CompositeAnalyticsListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag4.OrderInfoLoader
import app.bag4.SessionRefresher
import app.di5.InitialState
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.navigation.OrderConfirmationLambda
import app.order2.ConfirmOrderUseCase
import app.shops.ShopOrderFetcher
import app.translations.StringResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The order confirmation screen's model: loads the profile, the order and its shop (ShowLoadingAction)
 * and confirms the order once all three have loaded.
 */
class PickupViewModel(
    val profileFetcher: ProfileFetcher,
    val orderInfoLoader: OrderInfoLoader,
    val shopOrderFetcher: ShopOrderFetcher,
    val marketConfigRepository: MarketConfigRepository,
    val confirmOrderUseCase: ConfirmOrderUseCase,
    val sessionRefresher: SessionRefresher,
    val stringResolver: TranslationResolver,
    val tracker: CompositeAnalyticsListener,
) : ViewModel() {
    /**
     * Starts at InitialState; only this class writes to it.
     */
    internal val state = MutableStateFlow(OrderConfirmationViewState(InitialState))
    /**
     * The screen reads this read-only view.
     */
    internal val orderConfirmationState: StateFlow<OrderConfirmationViewState> = state.asStateFlow()
    val analytics: CompositeAnalyticsListener get() = tracker

    /** Sends the screen view and refreshes the session (OrderConfirmationLambda). */
    fun init() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared; each call to
        // init launches it again.
        viewModelScope.launch { OrderConfirmationLambda(this@PickupViewModel).invoke(this) }
    }

    /**
     * Kept so help can hand out the order id; it stays empty until launchLoading runs.
     */
    private var orderId = ""

    fun launchLoading(orderId: String, shopId: String) {
        // The id is stored before loading starts, so help works while loading is still running.
        this.orderId = orderId
        ShowLoadingAction(this, orderId, shopId)()
    }

    /**
     * A retry reloads the profile, order and shop with the same ids.
     */
    fun retry(orderId: String, shopId: String) = launchLoading(orderId, shopId)

    /** Closing the error leaves the screen to load again from the start. */
    fun dismiss() {
        // Only the confirmation state resets; copy keeps every other field.
        state.update { it.copy(orderConfirmationState = InitialState) }
    }

    /** Help opens the order's details. */
    fun onHelpClicked(onBack: (String) -> Unit) = onBack(orderId)

    /**
     * Each call asks the resolver again; nothing is cached here.
     */
    fun dynamicText(key: StringResource): String = stringResolver.getLocalisedText(key)
}
