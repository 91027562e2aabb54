/*
 * Holds the bag screen's state and drives loading, recalculation, line-item removal, shop sync and
 * Google Pay checkout. UI state lives in stateStore: readers observe readOnlyUiState, and writers
 * go through stateStore.transformState or stateStore.state.update. Payment progress is kept apart
 * in paymentState. A typical path runs showLoading, then fetch, then recalculateBag, which fills
 * bagState and may check Google Pay availability. processCheckoutAction then handles the drop-in
 * result and, on success, reloads the bag each time eventRouter emits.
 */
package app.bag5

import app.model2.AccountRepository
import analytics.event.EventCallback
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ApiError
import app.error.ApiSuccess
import app.bag4.ApiRepositoryC
import app.bag4.BagFetcher
import app.bag4.BagItemUpdater
import app.bag2.BagRepository
import app.bag4.BagResolver
import app.bag4.BagSender
import app.bag4.BagSyncer
import app.bag4.DataLoader
import app.bag4.SessionRefresher
import app.bag4.UpSellSaver
import analytics.events.AddCreditCardClicked
import analytics.events.GenericBagErrorEvent
import analytics.events.PaymentCancelledEvent
import analytics.events.PaymentFinishedEvent
import analytics.events.PaymentMethodChosen
import analytics.events.SendPurchaseEvent
import analytics.events.SendViewCartEvent
import app.order.OrderBag
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.valranor.android.features.clickandcollect.domain.bag.model.SelectedPPUUpSells
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import androidx.activity.ComponentActivity as l_2
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.dropin.DropInPaymentHelper
import eligibility.EligibilityCheck
import featureflags.FeatureFlagStore
import googlepay.GooglePayDefaults
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.bag.model.NewLineItem
import app.navigation.Navigator
import payment.DropInCancelled
import payment.DropInError
import payment.DropInFinished
import payment.DropInPaymentMethodSelected
import payment.DropInPending
import payment.DropInResult
import app.payment4.Payment
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentFlow
import paymentflow.PaymentPolicy
import routing.EventRouter
import app.market.MarketConfigRepository as MarketConfigProvider
import app.model.PrimaryHolder
import app.state.StateHolder
import app.translations.StringResource
import app.subscription.SubscriptionActiveChecker
import app.localisation.TranslationResolver

class BagViewModel(
    private val application: Application,
    val navigator: Navigator,
    private val bagRepository: BagRepository,
    private val bagResolver: BagResolver,
    private val bagItemUpdater: BagItemUpdater,
    private val bagSyncer: BagSyncer,
    private val marketConfigProvider: MarketConfigProvider,
    private val paymentFlow: PaymentFlow,
    private val paymentPolicy: PaymentPolicy,
    private val sessionRefresher: SessionRefresher,
    private val analyticsEvents: EventCallback,
    private val featureFlags: FeatureFlagStore,
    private val eventRouter: EventRouter,
    private val primaryHolder: PrimaryHolder,
    private val bagFetcher: BagFetcher,
    private val accountRepository: AccountRepository,
    private val bagSender: BagSender,
    private val translationResolver: TranslationResolver,
    private val dropInPaymentHelper: DropInPaymentHelper,
    private val paymentAccountResolver: PaymentAccountResolver,
    private val subscriptionActiveChecker: SubscriptionActiveChecker,
    private val dataLoader: DataLoader,
    private val upSellSaver: UpSellSaver,
    private val apiRepository: ApiRepositoryC,
    private val eligibilityCheck: EligibilityCheck,
    val stateStore: StateHolder<BagViewState>
) : ViewModel() {

    /**
     * Read-only view of the store's flow, so the UI can observe it but can't write to it directly.
     */
    val readOnlyUiState: StateFlow<BagViewState> = stateStore.state.asStateFlow()
    /**
     * Starts at ToggleItemUpdateScope and returns to it on cancel or reset. It moves to
     * PaymentFailed on DropInError and to PaymentSucceeded after a finished payment.
     */
    val paymentState = MutableStateFlow<PaymentStatus>(ToggleItemUpdateScope)
    val paymentStateFlow: StateFlow<PaymentStatus> = paymentState.asStateFlow()

    /**
     * Public and mutable: BagActionFunction clears it when action 0 runs.
     */
    var hasPendingUpdate: Boolean = false
    var pendingItems: List<NewLineItem>? = null

    var purchaseJob: Job? = null
    var isPaymentInFlight = false
    var googlePayDefaults: GooglePayDefaults? = null
    var selectedItems = ArrayList<NewLineItem>()
    /**
     * Built once per view model against the production wallet environment.
     */
    val paymentsClient: PaymentsClient = Wallet.getPaymentsClient(
        application,
        Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
    )
    /**
     * Sent with both PaymentFinishedEvent and PaymentCancelledEvent. Because it is a var,
     * replacing it changes what both events report.
     */
    var emptyPaymentDetails: Payment = Payment("", 0, "")

    /**
     * Resolves the bag with the server. On success it stores the result as the loaded bag and
     * reports a cart view. On a 400 error it keeps showing the bag it was given and raises the
     * time slot error. Any other error is reported to analytics and bagState becomes ErrorState.
     */
    suspend fun recalculateBag(orderBag: OrderBag, dropInLauncher: l_2?) {
        when (val resolved = bagResolver.resolveBag(orderBag)) {
            is ApiSuccess<*> -> {
                val updatedBag = resolved.data as OrderBag
                stateStore.transformState {
                    it.copy(
                        bagState = LoadedState(updatedBag)
                    )
                }
                // The availability check runs in its own coroutine, so this method returns without
                // waiting for it. isGPayAvailable keeps its earlier value until the check
                // finishes. A null launcher skips the check entirely.
                if (dropInLauncher != null && featureFlags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_ONLINE_ORDER, false)) {
                    viewModelScope.launch {
                        val available = dropInPaymentHelper.isGooglePayAvailable(dropInLauncher, updatedBag)
                        stateStore.state.update { it.copy(isGPayAvailable = available) }
                    }
                }
                analyticsEvents.accept(SendViewCartEvent(orderBag))
            }

            is ApiError -> {
                if (resolved.code == 400) {
                    stateStore.state.update { it.copy(bagState = LoadedState(orderBag), showTimeSlotError = true) }
                } else {
                    // The numeric code becomes the first field as text; for example, code 503 is
                    // sent as "503".
                    analyticsEvents.accept(
                        GenericBagErrorEvent(
                            resolved.code.toString(),
                            "recalculate bag",
                            resolved.message
                        )
                    )
                    stateStore.state.update { it.copy(bagState = ErrorState()) }
                }
            }
        }
    }

    /**
     * Result singletons are matched by equality first, and only then is the result tested for
     * being a DropInFinished. Pending results, and any result that matches none of these, return
     * without changing state.
     */
    suspend fun processCheckoutAction(payment: DropInResult, order: OrderBag, checkoutScreen: l_2?) {
        if (payment == DropInCancelled) {
            sendPaymentEvent()
            return
        }
        if (payment == DropInError) {
            analyticsEvents.accept(AddCreditCardClicked)
            analyticsEvents.accept(GenericBagErrorEvent("NA", "payment", "payment failure"))
            paymentState.update { PaymentFailed }
            return
        }
        if (payment == DropInPending) {
            return
        }
        if (payment == DropInPaymentMethodSelected) {
            analyticsEvents.accept(PaymentMethodChosen)
            return
        }
        if (payment !is DropInFinished) {
            return
        }
        // The order of steps matters. Analytics is sent first, then the session is refreshed, and
        // the saved up-sell selection is emptied before paymentState turns to PaymentSucceeded and
        // navigation happens.
        analyticsEvents.accept(PaymentFinishedEvent(emptyPaymentDetails, order, primaryHolder.source.resolveFlag()))
        sessionRefresher.refreshSession()
        val upSells: SelectedPPUUpSells = dataLoader.loadData()
        // The loaded selection is cleared in place and written back, so no up-sell SKUs stay
        // selected after a purchase.
        upSells.selectedUpSellSkus.clear()
        upSellSaver.saveUpSells(upSells)
        paymentState.update { PaymentSucceeded }
        analyticsEvents.accept(
            SendPurchaseEvent(
                order,
                payment.response.paymentId ?: "NA"
            )
        )
        // If the response has no orderId, the bag id is used in its place. BagScreenDestination is
        // passed as the callback and the destination is opened singleTop.
        navigator.navigate(
            NavigatorDestination.OrderConfirmationScreenDestination(
                payment.response.orderId ?: order.bagId,
                order.shop.id,
                false
            ),
            callback = NavigatorDestination.BagScreenDestination,
            singleTop = true
        )
        // collect keeps this call suspended for as long as the event flow runs. Each emitted event
        // triggers a fresh showLoading with the same screen.
        eventRouter.events().collect { showLoading(checkoutScreen) }
    }

    fun notifyBagChanged() {
        stateStore.transformState { it.copy(editingItem = false) }
    }

    /**
     * Sets bagState to ThemeConfig before fetching. If the fetch returns null, bagState stays
     * ThemeConfig and recalculateBag is not called.
     */
    fun showLoading(launcher: l_2?) {
        stateStore.state.update { it.copy(bagState = ThemeConfig) }
        viewModelScope.launch {
            val orderBag = bagFetcher.fetchBag()
            if (orderBag != null) {
                recalculateBag(orderBag, launcher)
            }
        }
    }

    fun translate(key: StringResource): String = translationResolver.getLocalisedText(key)

    fun loadBag() {
        viewModelScope.launch { dataLoader.loadData() }
    }

    /**
     * Sets timeSlotsState to ThemeConfig, then starts the sync; this method does not read the sync
     * result.
     */
    fun updateShop(bagId: String, shopId: String) {
        stateStore.state.update { it.copy(timeSlotsState = ThemeConfig) }
        viewModelScope.launch { bagSyncer.syncBag(bagId, shopId) }
    }

    /**
     * Clears the busy-shop, time-slot-error and changed-slot flags at once, before payment
     * creation starts in the background.
     */
    fun payWithGPay(activityLauncher: l_2?, orderBag: OrderBag, launcher: ActivityResultLauncher<Intent>) {
        stateStore.state.update {
            it.copy(showBusyShopMessage = false, showTimeSlotError = false, onChangedTimeSlot = false)
        }
        viewModelScope.launch {
            paymentFlow.createPayment(
                activityLauncher = activityLauncher,
                order = orderBag,
                dropInLauncher = launcher
            )
        }
    }

    /**
     * Also used by processCheckoutAction for a cancelled drop-in, which resets paymentState so
     * checkout can start again.
     */
    fun sendPaymentEvent() {
        analyticsEvents.accept(PaymentCancelledEvent(emptyPaymentDetails))
        paymentState.update { ToggleItemUpdateScope }
    }

    /**
     * The change is applied in a launched coroutine, so it lands after this call returns.
     */
    fun setDisplayRemoveItems(display: Boolean) {
        viewModelScope.launch {
            stateStore.transformState { it.copy(displayRemoveItemsMessage = display) }
        }
    }

    fun setBusyShop(busy: Boolean) {
        viewModelScope.launch {
            stateStore.transformState { it.copy(showBusyShopMessage = busy) }
        }
    }

    /**
     * Sends every line-item id of the item together with its quantity. version is 0 when
     * showDialog is true and index otherwise; for example, false with index 3 sends version 3. On
     * success it stores the returned bag and clears removeLineItem. On failure it changes nothing,
     * so removeLineItem stays set.
     */
    fun removeLineItem(item: NewLineItem, index: Int, showDialog: Boolean) {
        viewModelScope.launch {
            // Because of type erasure, the cast checks only for LoadedState. If the bag has not
            // loaded yet, the coroutine ends without a request.
            val bag = (readOnlyUiState.value.bagState as? LoadedState<OrderBag>)?.data ?: return@launch
            val result = bagItemUpdater.updateItems(
                bag = bag,
                items = item.lineItems.map { it.id },
                version = if (showDialog) 0 else index,
                number = item.quantity
            )
            if (result is ApiSuccess) {
                stateStore.transformState { it.copy(bagState = LoadedState(result.data), removeLineItem = null) }
            }
        }
    }
}
