/*
 * Drives the subscription details screen: every action writes into one
 * SubscriptionDetailsViewState held by stateHolder, and the screen reads it back through uiState.
 * Public handlers launch coroutines in viewModelScope that call the injected use cases and map
 * each result type onto state fields, usually writing ThemeConfig to a field first and LoadedState
 * or ErrorState once the result arrives. The subscription id for every request is read from the
 * telvaDex field of the current state, so actions that need it stop or fall back when no
 * subscription has been stored yet. Coupon results also become translated messages and analytics
 * events, and cancellation paths end in navigation through the delegated Navigator.
 */
package app.subscription5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag.CouponStatus
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.navigation.Navigator
import app.state.StateHolder
import app.home.cards.HomeCardsRepository
import app.subscription.AnalyticsHub
import app.subscription.DisabledResult
import app.subscription.DiscountResult
import app.subscription.GetSubscriptionUseCase
import app.subscription.InvoiceError
import app.subscription.InvoiceSuccess
import app.subscription.InvoicesFetcher
import app.subscription.PauseError
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseMapper
import app.subscription.PauseSuccess2
import app.subscription.PaymentSourcesUseCase
import app.subscription.PreCancelInfoFetcher
import app.subscription.PriceFormatter
import app.subscription.PromoApplier
import app.subscription.PromoError2
import app.subscription.PromoErrorResult
import app.subscription.PromoValidator
import app.subscription.RemovePauseMapper
import app.subscription.RemovePauseSuccess2
import app.subscription.RemoveScheduledCancellationMapper
import app.subscription.SubscriptionLookupSuccess
import app.translations.StringResource as StringKeys
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import pricing.repository.CardPriceRepository

/**
 * Navigator is implemented by delegation to the injected navigator, so the bare navigate call in
 * navigateToCancelSubscription goes to that object.
 */
class SubscriptionViewModel(
    private val navigator: Navigator,
    private val getSubscriptionUseCase: GetSubscriptionUseCase,
    internal val cancelUseCase: PreCancelInfoFetcher,
    private val pauseEligibilityChecker: PauseEligibilityChecker,
    internal val marketConfigRepository: MarketConfigRepository,
    internal val priceRepository: PriceFormatter,
    private val validatePromoUseCase: PromoValidator,
    private val applyPromoUseCase: PromoApplier,
    internal val analyticsHelper: ErrorLogger,
    internal val paymentSourcesUseCase: PaymentSourcesUseCase,
    private val getInvoicesUseCase: InvoicesFetcher,
    private val getPauseSubscriptionUseCase: PauseMapper,
    private val removePauseMapper: RemovePauseMapper,
    internal val removeScheduledCancellationMapper: RemoveScheduledCancellationMapper,
    private val featureFlagStore: FeatureFlagStore,
    private val homeCardRepository: CardPriceRepository,
    internal val homeCardDetailsLoader: HomeCardsRepository,
    internal val scheduledChangeStore: AnalyticsHub,
    private val resourceProvider: TranslationResolver,
    private val stateHolder: StateHolder<SubscriptionDetailsViewState>,
) : ViewModel(), Navigator by navigator {

    private var selectedCouponId = ""

    /**
     * A read-only view of the same flow the methods below update, so every state write reaches
     * collectors of uiState.
     */
    val uiState: StateFlow<SubscriptionDetailsViewState> = stateHolder.state.asStateFlow()

    /**
     * Hands the mutable flow to other classes in the module, such as helpers that receive this
     * view model, so they can write the same state.
     */
    internal val stateFlow: MutableStateFlow<SubscriptionDetailsViewState> get() = stateHolder.state

    /**
     * A flag the store cannot resolve counts as disabled, because false is passed as the default.
     */
    internal fun isFlagEnabled(flag: FeatureFlag): Boolean = featureFlagStore.isFlagEnabled(flag, false)

    /**
     * Loads the customer's subscription from the back end (it is stored on the way), then shows
     * each stored version as it changes, with the scheduled plan change and the market.
     */
    fun loadSubscription() {
        // subscriptionState is set before the coroutine starts, so the screen changes at once,
        // before any request has returned.
        stateHolder.state.update { it.copy(subscriptionState = ThemeConfig) }
        // The three calls run one after another in a single coroutine; each starts only after the
        // previous suspend call returns.
        viewModelScope.launch {
            scheduledChangeLoader()
            pauseEligibilityChecker.findPausableSubscription()
            collectSubscriptionFlow()
        }
    }

    fun loadPaymentSources() {
        viewModelScope.launch { paymentSourceUpdate() }
    }

    /** Cancel: with retention on, a customer with a paid invoice is offered a pause first. */
    fun onCancelClicked() {
        viewModelScope.launch { retentionCheck() }
    }

    /** Cancel where the back end hosts its own cancellation page (pre-cancel), else in the app. */
    fun onPreCancelClicked() {
        // With no subscription in state there is nothing to send, so the in-app cancel screen
        // opens directly and the coroutine is never launched.
        val subscriptionId = getSubscriptionId() ?: return navigateToCancelSubscription()
        viewModelScope.launch { submitCancelRequest(subscriptionId) }
    }

    fun removeScheduledCancellation() {
        // Without a subscription id the call returns silently and no state field changes.
        val subscriptionId = getSubscriptionId() ?: return
        stateHolder.state.update { it.copy(removeScheduledCancellationState = ThemeConfig) }
        viewModelScope.launch {
            // Pause eligibility is refreshed only after the removal call has returned, so the
            // check sees the updated subscription.
            updateStatusFromResult(this@SubscriptionViewModel, subscriptionId)
            pauseEligibilityChecker.findPausableSubscription()
        }
    }

    fun removePause() {
        val subscriptionId = getSubscriptionId() ?: return
        stateHolder.state.update { it.copy(removePauseSubscriptionState = ThemeConfig) }
        viewModelScope.launch {
            // Only RemovePauseSuccess2 counts as success; every other result becomes ErrorState.
            // The field keeps ThemeConfig until the eligibility check below has also finished.
            val state = when (removePauseMapper.removePause(subscriptionId)) {
                is RemovePauseSuccess2 -> LoadedState("")
                else -> ErrorState()
            }
            pauseEligibilityChecker.findPausableSubscription()
            stateHolder.state.update { it.copy(removePauseSubscriptionState = state) }
        }
    }

    fun onPromoMessageShown() {
        // The coroutine scope is passed in, so the reset runs within viewModelScope and stops when
        // the view model is cleared.
        viewModelScope.launch { DelayedResetLambda(this@SubscriptionViewModel).invoke(this) }
    }

    private suspend fun applyCoupon(couponId: String) {
        stateHolder.state.update {
            it.copy(promoApplyRemoveState = ThemeConfig)
        }
        // With no subscription in state an empty id is passed; the request is not skipped.
        val result = applyPromoUseCase.applyPromo(getSubscriptionId() ?: "", couponId)
        when (result) {
            is PromoError2 -> {
                val errorCode = result.promoErrorCode
                // A failure without a promo error code has no message to show, so it is logged and
                // the apply state becomes ErrorState; with a code, the translated message is shown
                // instead.
                if (errorCode == null) {
                    analyticsHelper.logError(
                        errorCode = result.code.toString(),
                        action = "apply coupon",
                        description = "promo error is null",
                        source = "subscription"
                    )
                    stateHolder.state.update {
                        it.copy(
                            isPromoSuccess = false,
                            promoApplyRemoveState = ErrorState()
                        )
                    }
                } else {
                    // The code is matched against CouponStatus codes; an unknown code gives the
                    // generic invalid-coupon text.
                    val promoMessage = promoMessage(errorCode)
                    stateHolder.state.update {
                        it.copy(
                            isPromoSuccess = false,
                            promoMsgCode = errorCode,
                            promoMessage = promoMessage
                        )
                    }
                    // The failed-coupon event is sent only when the market configuration has a
                    // currency code; otherwise it is dropped.
                    stateHolder.state.value.marketConfiguration?.currencyCode?.let { currency ->
                        analyticsHelper.trackCouponApplied(
                            code = couponId,
                            discountPrice = 0.0,
                            currencyCode = currency,
                            isSuccess = "false",
                            reason = promoMessage,
                            from = "your subscription"
                        )
                    }
                }
            }

            is DiscountResult -> {
                val discount = result.subscription?.discount
                stateHolder.setState { state ->
                    state.copy(
                        telvaDex = result.subscription,
                        promoMessage = promoMessage(CouponStatus.SuccessAddCoupon),
                        promoApplyRemoveState = LoadedState("")
                    )
                }
                // centAmount is in cents, so 1250 becomes 12.5; with no discount or amount the
                // price is 0.0.
                val discountPrice = (discount?.amount?.centAmount ?: 0) / 100.0
                val currencyCode = result.subscription?.estimateUpdates?.currencyCode ?: ""
                analyticsHelper.trackCouponApplied(
                    code = couponId,
                    discountPrice = discountPrice,
                    currencyCode = currencyCode,
                    isSuccess = "true",
                    reason = null,
                    from = "your subscription"
                )
            }
        }
    }

    internal suspend fun getSubscriptionBanner(subscription: Subscription) {
        // The banner is looked up by a fixed key and written in the same update as the
        // subscription, so both appear together.
        val banner = homeCardRepository.findCard("SUBSCRIPTION_BANNER")
        stateHolder.setState { state ->
            state.copy(
                telvaDex = subscription,
                subscriptionBanner = banner
            )
        }
    }

    internal suspend fun getInvoices(subscriptionId: String) {
        // Invoices are fetched without an id, so the matching invoice is picked below by
        // subscriptionId.
        val result = getInvoicesUseCase.fetchInvoices()
        when (result) {
            is InvoiceError -> navigateToCancelSubscription()

            is InvoiceSuccess -> {
                if (result.invoices.isNotEmpty()) {
                    val invoice = result.invoices.firstOrNull { it.subscriptionId == subscriptionId }
                    // A subscription with a charged invoice is offered a pause before cancelling
                    if ((invoice?.total ?: -1) > 0) {
                        // This launch is not awaited, so getInvoices returns before the pause
                        // options load; if the lookup is not DisabledResult.Success, nothing is
                        // shown and no navigation happens.
                        viewModelScope.launch {
                            (getSubscriptionUseCase.getSubscription(subscriptionId) as? DisabledResult.Success)?.let {
                                getPauseOptions(it.subscription)
                            }
                        }
                    } else {
                        navigateToCancelSubscription()
                    }
                } else {
                    navigateToCancelSubscription()
                }
            }
        }
    }

    internal suspend fun getPauseOptions(subscription: Subscription) {
        // Both branches store the given subscription in telvaDex, so the screen keeps showing it
        // whether or not pause information loaded.
        val result = getPauseSubscriptionUseCase.pauseSubscription(subscription.id)
        when (result) {
            is PauseError -> {
                analyticsHelper.logError(
                    errorCode = result.code.toString(),
                    action = "get pause subscription",
                    description = result.message,
                    source = "your subscription"
                )
                // The pause information is cleared on failure, so nothing stale is shown.
                stateHolder.state.update {
                    it.copy(
                        subscriptionState = ErrorState(),
                        telvaDex = subscription,
                        pauseInformation = null,
                    )
                }
            }

            is PauseSuccess2 -> {
                stateHolder.state.update {
                    it.copy(
                        subscriptionState = LoadedState(""),
                        telvaDex = subscription,
                        pauseInformation = result.pauseInformation,
                    )
                }
            }
        }
    }

    private suspend fun reactivateWithCoupon(couponId: String) {
        stateHolder.state.update {
            it.copy(promoApplyRemoveState = ThemeConfig)
        }
        // Validation is used here rather than applyPromo; an empty id is sent when no subscription
        // is stored.
        val result = validatePromoUseCase.validatePromo(getSubscriptionId() ?: "", couponId)
        when (result) {
            is PromoErrorResult -> {
                val errorCode = result.promoErrorCode
                // Unlike applyCoupon, a failure without an error code is not logged, only shown as
                // ErrorState.
                if (errorCode == null) {
                    stateHolder.state.update {
                        it.copy(
                            isPromoSuccess = false,
                                promoApplyRemoveState = ErrorState()
                        )
                    }
                } else {
                    val promoMessage = promoMessage(errorCode)
                    stateHolder.state.update {
                        it.copy(
                            isPromoSuccess = false,
                                promoMsgCode = errorCode,
                            promoMessage = promoMessage
                        )
                    }
                    stateHolder.state.value.marketConfiguration?.currencyCode?.let { currency ->
                        analyticsHelper.trackCouponApplied(
                            code = couponId,
                            discountPrice = 0.0,
                            currencyCode = currency,
                            isSuccess = "false",
                            reason = promoMessage,
                            from = "your subscription"
                        )
                    }
                }
            }

            is SubscriptionLookupSuccess -> {
                stateHolder.setState { state ->
                    state.copy(
                        telvaDex = result.subscription,
                        promoMessage = promoMessage(CouponStatus.SuccessAddCoupon),
                        promoApplyRemoveState = LoadedState("")
                    )
                }
                // On success a cancel event is sent with the coupon id as its type.
                analyticsHelper.sendCancelEvent(
                    type = couponId,
                    from = "reactivate subscription"
                )
            }
        }
    }

    fun navigateToCancelSubscription() {
        // Navigation happens first, then the cancel state is marked loaded with an empty payload.
        navigate(NavigatorDestination.CancelSubscriptionDestination)
        stateHolder.state.update {
            it.copy(cancelSubscriptionState = LoadedState(""))
        }
    }

    fun getTranslation(key: StringKeys): String {
        return resourceProvider.getLocalisedText(key)
    }

    fun promoMessage(status: CouponStatus?): String {
        // Only four statuses have their own text; null and every other status get the
        // invalid-coupon text.
        return when (status) {
            CouponStatus.SuccessAddCoupon -> getTranslation(StringKeys.mobile_sollelix_promobox_order_success)
            CouponStatus.SuccessRemoveCoupon -> getTranslation(StringKeys.mobile_sollelix_promobox_removed_success)
            CouponStatus.Expired -> getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_expired)
            CouponStatus.UserHasNoPaymentMethod -> getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_no_payment_method)
            else -> {
                getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_invalid)
            }
        }
    }

    fun promoMessage(code: String): String {
        // A linear search over all CouponStatus entries returns the first with an equal code; no
        // match gives null, which the overload above turns into the invalid text.
        val status = CouponStatus.entries.firstOrNull { it.code == code }
        return promoMessage(status)
    }

    internal fun getSubscriptionId(): String? {
        // telvaDex is written only by the banner, pause, apply and reactivate paths in this class,
        // so until one of them has run this returns null.
        return stateHolder.state.value.telvaDex?.id
    }

    fun onLinkClicked(itemText: String) {
        // The visible link text is sent as the item id, so the event follows whatever text the
        // screen shows.
        analyticsHelper.sendSelectContent(
            contentType = "link",
            itemId = itemText,
            from = "your subscription"
        )
    }

    fun removeCoupon() {
        // The coupon id is only recorded in couponToRemove; no removal request is made here, and
        // nothing changes when the subscription has no discounted coupon.
        val subscription = stateHolder.state.value.telvaDex
        val discount = subscription?.discount
        val couponId = discount?.couponId
        if (couponId != null) {
            stateHolder.setState { state ->
                state.copy(couponToRemove = couponId)
            }
        }
    }

    fun onCouponCodeChanged(code: String) {
        // The text is stored even when empty, so clearing the field also clears promoText.
        stateHolder.state.update { prevState ->
            prevState.copy(promoText = code)
        }
        // Each non-empty change launches its own apply request, so several quick edits can start
        // several requests that run concurrently.
        if (code.isEmpty().not()) {
            viewModelScope.launch {
                // The code is read back from state instead of using the parameter, so the apply
                // uses whatever promoText holds when the coroutine runs.
                applyCoupon(stateHolder.state.value.promoText)
            }
        }
    }
}
