package app.subscription5

import account.profile.ProfileFetcher
import analytics2.SubscriptionAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag.CouponStatus
import app.home4.HomeCardRepository
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.market3.MembershipCardResolver
import app.navigation.Navigator
import app.res.NavigatorProvider
import app.state.StateHolder
import app.subscription.ApplyCouponUseCase
import app.subscription.CancelUseCase
import app.subscription.DataStateValue
import app.subscription.GetSubscriptionUseCase
import app.subscription.InvoiceError
import app.subscription.InvoiceSuccess
import app.subscription.InvoicesUseCase
import app.subscription.PauseError
import app.subscription.PauseMapper
import app.subscription.PauseSubscriptionUseCase
import app.subscription.PauseSuccess
import app.subscription.PauseUseCase
import app.subscription.PaymentSourcesUseCase
import app.subscription.PreCancelInfoFetcher
import app.subscription.PromoError
import app.subscription.PromoSuccess
import app.subscription.ReactivatePromoError
import app.subscription.ReactivatePromoSuccess
import app.subscription.ReactivateUseCase
import app.subscription.RemovePauseMapper
import app.subscription.RemoveScheduledCancellationMapper
import app.subscription.SubscriptionCTAValidator
import app.subscription.ValidateCouponUseCase
import app.translations.StringResource as StringKeys
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagReader
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Screen state for the subscription details page. All UI state lives in the injected state holder,
 * and navigation calls are forwarded to the injected navigator.
 */
class SubscriptionViewModel(
    private val navigator: Navigator,
    private val getSubscriptionUseCase: GetSubscriptionUseCase,
    private val cancelUseCase: CancelUseCase,
    private val preCancelInfoFetcher: PreCancelInfoFetcher,
    private val marketConfigRepository: MarketConfigRepository,
    private val featureFlagReader: FeatureFlagReader,
    private val validatePromoUseCase: ValidateCouponUseCase,
    private val applyPromoUseCase: ApplyCouponUseCase,
    subscriptionCTAValidator: SubscriptionCTAValidator,
    private val analyticsHelper: SubscriptionAnalytics,
    private val paymentSourcesUseCase: PaymentSourcesUseCase,
    private val profileFetcher: ProfileFetcher,
    private val getInvoicesUseCase: InvoicesUseCase,
    private val pauseMapper: PauseMapper,
    private val getPauseSubscriptionUseCase: PauseSubscriptionUseCase,
    private val removePauseMapper: RemovePauseMapper,
    private val removeScheduledCancellationMapper: RemoveScheduledCancellationMapper,
    private val reactivateUseCase: ReactivateUseCase,
    private val pauseUseCase: PauseUseCase,
    private val featureFlagStore: FeatureFlagStore,
    private val homeCardRepository: HomeCardRepository,
    private val resourceProvider: TranslationResolver,
    private val membershipCardResolver: MembershipCardResolver,
    private val navigatorProvider: NavigatorProvider,
    private val stateHolder: StateHolder<SubscriptionDetailsViewState>,
) : ViewModel(), Navigator by navigator {

    private var selectedCouponId = ""

    val uiState: StateFlow<SubscriptionDetailsViewState> = stateHolder.state.asStateFlow()

    private suspend fun applyCoupon(couponId: String) {
        stateHolder.state.update {
            it.copy(promoApplyRemoveState = DataStateValue.Loading)
        }
        // A missing subscription id is sent as an empty string instead of skipping the call, so
        // the use case must handle an empty id.
        val result = applyPromoUseCase.applyPromoCode(getSubscriptionId() ?: "", couponId)
        when (result) {
            is PromoError -> {
                // A null error code means the failure could not be classified, so the generic
                // error state is shown and only an error is logged, not a coupon event.
                val errorCode = result.errorCode
                if (errorCode == null) {
                    analyticsHelper.logError(
                        errorCode = result.code.toString(),
                        action = "apply coupon",
                        description = "promo error is null",
                        source = "subscription"
                    )
                    stateHolder.state.update {
                        it.copy(
                            isCouponApplied = false,
                            isReactivateFlow = false,
                            promoApplyRemoveState = DataStateValue.Error()
                        )
                    }
                } else {
                    val promoMessage = promoMessage(errorCode)
                    stateHolder.state.update {
                        it.copy(
                            isCouponApplied = false,
                            isReactivateFlow = false,
                            promoMessageCode = errorCode,
                            promoMessage = promoMessage
                        )
                    }
                    // The failed-coupon event is sent only when a market currency is known, so no
                    // event is sent before market configuration loads.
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

            is PromoSuccess -> {
                // The discount is read from the returned subscription before it replaces the one
                // in state.
                val discount = result.subscription?.discount
                stateHolder.setState { state ->
                    state.copy(
                        subscription = result.subscription,
                        promoMessage = promoMessage(CouponStatus.SUCCESS),
                        promoApplyRemoveState = DataStateValue.Loaded("")
                    )
                }
                // Cents to major units. For example, a centAmount of 250 gives 2.5, and a missing
                // discount gives 0.0.
                val discountPrice = (discount?.amount?.centAmount ?: 0) / 100.0
                // An empty currency code is sent when the estimate has none, unlike the failure
                // path, which skips the event.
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

    /**
     * Loads the home cards without the flag set and keeps the first card whose action is
     * SUBSCRIPTION_BANNER. The banner is null when no card matches.
     */
    private suspend fun getSubscriptionBanner(subscription: Subscription) {
        val home = homeCardRepository.getHomeCard(false)
        val banner = home.cards.firstOrNull { it.action == "SUBSCRIPTION_BANNER" }
        stateHolder.setState { state ->
            state.copy(
                subscription = subscription,
                subscriptionBanner = banner
            )
        }
    }

    /**
     * Chooses between offering a pause and going straight to cancellation. Any invoice error also
     * leads to cancellation.
     */
    private suspend fun getInvoices(subscriptionId: String) {
        val result = getInvoicesUseCase.getInvoices()
        when (result) {
            is InvoiceError -> navigateToCancelSubscription()

            is InvoiceSuccess -> {
                if (result.invoices.isNotEmpty()) {
                    // Only the first invoice for this subscription is checked. A missing invoice
                    // counts as -1, so it falls through to cancellation.
                    val invoice = result.invoices.firstOrNull { it.subscriptionId == subscriptionId }
                    // A subscription with a charged invoice is offered a pause before cancelling
                    if ((invoice?.total ?: -1) > 0) {
                        // The subscription is fetched again in a new coroutine, so this function
                        // returns before the pause options arrive. If the fetch gives null,
                        // nothing happens and the user is not navigated.
                        viewModelScope.launch {
                            getSubscriptionUseCase.getSubscription(subscriptionId)?.let {
                                getPauseOptions(it)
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

    private suspend fun getPauseOptions(subscription: Subscription) {
        val result = getPauseSubscriptionUseCase.getPauseOptions(subscription.id)
        when (result) {
            is PauseError -> {
                analyticsHelper.logError(
                    errorCode = result.code.toString(),
                    action = "get pause subscription",
                    description = result.message,
                    source = "your subscription"
                )
                // The screen is marked loaded even on failure, with the pause information cleared,
                // so it never stays on a spinner.
                stateHolder.state.update {
                    it.copy(
                        subscriptionState = DataStateValue.Error(),
                        subscription = subscription,
                        pauseInformation = null,
                        isSubscriptionLoaded = true
                    )
                }
            }

            is PauseSuccess -> {
                stateHolder.state.update {
                    it.copy(
                        subscriptionState = DataStateValue.Loaded(""),
                        subscription = subscription,
                        pauseInformation = result.pauseInformation,
                        isSubscriptionLoaded = true
                    )
                }
            }
        }
    }

    /**
     * Same flow as applying a coupon, but every outcome sets the reactivate flag. A null error
     * code logs nothing here.
     */
    private suspend fun reactivateWithCoupon(couponId: String) {
        stateHolder.state.update {
            it.copy(promoApplyRemoveState = DataStateValue.Loading)
        }
        val result = validatePromoUseCase.applyPromoCode(getSubscriptionId() ?: "", couponId)
        when (result) {
            is ReactivatePromoError -> {
                val errorCode = result.errorCode
                if (errorCode == null) {
                    stateHolder.state.update {
                        it.copy(
                            isCouponApplied = false,
                            isReactivateFlow = true,
                            promoApplyRemoveState = DataStateValue.Error()
                        )
                    }
                } else {
                    val promoMessage = promoMessage(errorCode)
                    stateHolder.state.update {
                        it.copy(
                            isCouponApplied = false,
                            isReactivateFlow = true,
                            promoMessageCode = errorCode,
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

            is ReactivatePromoSuccess -> {
                stateHolder.setState { state ->
                    state.copy(
                        subscription = result.subscription,
                        isReactivateFlow = true,
                        promoMessage = promoMessage(CouponStatus.SUCCESS),
                        promoApplyRemoveState = DataStateValue.Loaded("")
                    )
                }
                // Success is reported as a cancel event whose type is the coupon id.
                analyticsHelper.sendCancelEvent(
                    type = couponId,
                    from = "reactivate subscription"
                )
            }
        }
    }

    /**
     * Navigation happens before the state update, and the Loaded state marks the cancel step as
     * reached.
     */
    fun navigateToCancelSubscription() {
        navigate(NavigatorDestination.CancelSubscriptionDestination)
        stateHolder.state.update {
            it.copy(cancelSubscriptionState = DataStateValue.Loaded(""))
        }
    }

    fun getTranslation(key: StringKeys): String {
        return resourceProvider.getLocalisedText(key)
    }

    /**
     * Any status without its own message, including null, falls back to the invalid-coupon text.
     */
    fun promoMessage(status: CouponStatus?): String {
        return when (status) {
            CouponStatus.SUCCESS -> getTranslation(StringKeys.mobile_sollelix_promobox_order_success)
            CouponStatus.REMOVED -> getTranslation(StringKeys.mobile_sollelix_promobox_removed_success)
            CouponStatus.EXPIRED -> getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_expired)
            CouponStatus.NO_PAYMENT_METHOD -> getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_no_payment_method)
            else -> {
                getTranslation(StringKeys.mobile_sollelix_promobox_order_failed_invalid)
            }
        }
    }

    /**
     * A code is mapped to a status first, so an unrecognised code also gets the invalid-coupon
     * text.
     */
    fun promoMessage(code: String): String {
        val status = CouponStatus.fromCode(code)
        return promoMessage(status)
    }

    private fun getSubscriptionId(): String? {
        return stateHolder.state.value.subscription?.id
    }

    fun onLinkClicked(itemText: String) {
        analyticsHelper.sendSelectContent(
            contentType = "link",
            itemId = itemText,
            from = "your subscription"
        )
    }

    /**
     * This only records the coupon to remove. No removal request is made here, and nothing changes
     * when there is no discounted coupon.
     */
    fun removeCoupon() {
        val subscription = stateHolder.state.value.subscription
        val discount = subscription?.discount
        val couponId = discount?.couponId
        if (couponId != null) {
            stateHolder.setState { state ->
                state.copy(couponToRemove = couponId)
            }
        }
    }

    fun onCouponCodeChanged(code: String) {
        stateHolder.state.update { prevState ->
            prevState.copy(couponInput = code)
        }
        // Every non-empty edit starts its own apply request with the latest input. Earlier
        // requests are not cancelled, so their results can arrive out of order.
        if (code.isEmpty().not()) {
            viewModelScope.launch {
                applyCoupon(stateHolder.state.value.couponInput)
            }
        }
    }
}
