/*
 * Holds the state behind a screen that reactivates a cancelled subscription: it loads the stored
 * subscription and market configuration at construction, lets the user apply or remove a coupon,
 * and runs the payment drop-in before reactivating. The screen's view state lives in
 * subscriptionState, while a separate holder and an event flow signal the reactivation outcome.
 * Amounts are kept in cents and are picked in order from the coupon's amount due, the estimate's
 * amount due, or the plan amount; they are divided by 100 only for analytics and payment items.
 * The call order is reactivate, then begin-checkout tracking, then launchBillingFlow and the
 * drop-in, then onPaymentResult. onPaymentResult goes through updateEstimate when a coupon
 * succeeded and through reactivationUseCase otherwise, and tracks the purchase on success.
 */
package app.subscription5

import logging.ErrorLogger
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.bag5.dropInResult
import com.adyen.checkout.dropin.DropIn
import events.ReactivationEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.payment4.Payment
import com.valranor.android.features.subscription.domain.common.model.PromoError
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import errors.errorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import launcher.ActivityLauncher
import app.localisation.TranslationResolver
import mapper.toCancelledSubscription
import market.MarketConfigProvider
import app.navigation.Navigator
import app.error.ApiError
import app.error.ApiSuccess
import app.payment5.PaymentFlow
import app.bag.CouponStatus as PromoMessage
import app.market.MarketConfigRepository
import app.di5.ErrorState
import app.translations.StringResource
import app.bag.CouponOutcome
import app.di5.InitialState
import app.di5.LoadedState
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.C1_2
import app.subscription.CouponRemover
import app.subscription.ReactivationFetcher
import app.subscription.CancelSubscriptionUseCase
import app.subscription.DeepLinkHandler
import payment.DropInFinished
import payment.DropInResult
import app.subscription.EstimateUpdatesFetcher
import featureflags.FeatureFlagStore
import app.subscription.PriceFormatter
import billing.viewstate.ReactivateSubscriptionViewState

/**
 * Several collaborators share a type: subscriptionRepository and reactivationUseCase are both
 * ReactivationFetcher, and promoUseCase and featureFlags are both FeatureFlagStore. json is lazy,
 * so the decoder is only obtained the first time a promo error is parsed.
 */
class ReactivationViewModel(
    private val navigator: Navigator,
    private val priceFormatter: PriceFormatter,
    private val marketConfigProvider: MarketConfigRepository,
    private val marketConfigurationProvider: MarketConfigProvider,
    private val clock: PaymentFlow,
    private val estimateRepository: EstimateUpdatesFetcher,
    private val subscriptionRepository: ReactivationFetcher,
    private val couponRepository: CouponRemover,
    private val applyCouponUseCase: CancelSubscriptionUseCase,
    private val removeCouponUseCase: DeepLinkHandler,
    private val promoUseCase: FeatureFlagStore,
    private val featureFlags: FeatureFlagStore,
    val analytics: ErrorLogger,
    private val reactivationUseCase: ReactivationFetcher,
    private val stringResolver: TranslationResolver,
    private val json: Lazy<Json>
) : ViewModel() {

    /**
     * Positional initial view state: InitialState with no subscription, coupon or estimate, all
     * four flags false, the error coupon type and empty promo strings. loadSubscription later
     * replaces the load state.
     */
    private val subscriptionState = MutableStateFlow(
        ReactivateSubscriptionViewState(
            InitialState, null, null, null, null, null, false, false, false, false,
            CouponOutcome.Error.getType(), "", "", null, null
        )
    )
    val state: StateFlow<ReactivateSubscriptionViewState> = subscriptionState.asStateFlow()

    /**
     * Kept apart from subscriptionState. Only updateEstimate and onPaymentResult move it: both set
     * LoadedState on a successful reactivation, and only updateEstimate sets ErrorState on
     * failure.
     */
    private val subscriptionStateHolder =
        MutableStateFlow<E1_2<*>>(InitialState)
    val stateHolder: StateFlow<E1_2<*>> = subscriptionStateHolder.asStateFlow()

    /**
     * Set in init and again by loadSubscription. While it is null, launchReactivation sends an
     * empty country code and skips cart tracking.
     */
    var marketConfiguration: MarketConfiguration? = null

    /**
     * Both success paths, updateEstimate and onPaymentResult, set this to Reactivated.
     */
    private val eventState = MutableStateFlow<ReactivationEvent?>(null)
    /** What the screen does next: Reactivated once the payment has reactivated the subscription. */
    val events: StateFlow<ReactivationEvent?> = eventState.asStateFlow()

    var bottomSheetShown = false

    /**
     * Distinct from the view state's isPromoSuccess, which is the flag the coupon, tracking and
     * payment methods read.
     */
    var isPromoSuccess = false

    var lastCouponId = ""

    /**
     * Set together with pendingCurrencyCode when an apply-coupon error arrives while the state
     * holds a market currency. reportPendingCoupon sends one failed-coupon report for them and
     * then clears both.
     */
    private var pendingCouponId: String? = null
    private var pendingCurrencyCode: String? = null

    init {
        // The screen (SubscriptionManageScreen) loads nothing itself: the subscription is read here.
        viewModelScope.launch {
            // Assigned before the load; loadSubscription fetches the configuration and assigns it
            // again.
            marketConfiguration = marketConfigurationProvider.getMarketConfiguration()
            loadSubscription()
        }
    }

    fun navigateBack() {
        navigator.back()
    }

    fun navigateTo(
        route: NavigatorDestination,
        replaceCurrent: Boolean,
        popUpDestination: NavigatorDestination?,
        popUpInclusive: Boolean,
        clearBackStack: Boolean,
        clearHistory: Boolean
    ) {
        navigator.navigate(route, replaceCurrent, popUpDestination, popUpInclusive)
    }

    fun navigateToDestination(destination: NavigatorDestination) {
        navigator.navigateTo(destination)
    }

    fun navigateAndPopUpTo(
        route: NavigatorDestination,
        popUpDestination: NavigatorDestination,
        inclusive: Boolean,
        isSingleTop: Boolean
    ) {
        // The navigator takes single-top before inclusive, so the two flags are passed in the
        // reverse of this method's parameter order.
        navigator.navigateWithPopUp(route, popUpDestination, isSingleTop, inclusive)
    }

    fun popBackStackTo(route: NavigatorDestination, inclusive: Boolean) {
        // Passes route as both the destination and the pop-up target, with single-top false.
        navigator.navigateWithPopUp(route, route, false, inclusive)
    }

    fun resolveString(key: StringResource): String {
        return stringResolver.getLocalisedText(key)
    }

    /**
     * Builds one analytics line item from a cent amount. The discount is the sum of every discount
     * on the applied coupon, or 0 without one. For example, discounts of 500 and 250 with amount
     * 1999 give 7.5 and 19.99. The coupon id is empty when no coupon is applied.
     */
    internal fun buildPaymentItems(subscription: Subscription, amount: Int): PaymentSubItems {
        val coffeeSub = subscriptionState.value.addCoupon
        val totalDiscount = coffeeSub?.discounts?.sumOf { it.amount.centAmount } ?: 0
        return PaymentSubItems(
            subscription.id,
            subscription.name,
            "app",
            coffeeSub?.couponId ?: "",
            subscription.planAmount.currency,
            totalDiscount.toDouble() / 100.0,
            "Sample Eatery",
            "subscription",
            "club sample",
            null,
            amount.toDouble() / 100.0,
            1
        )
    }

    /**
     * Reports the purchase. Taxes are summed from the applied coupon, or 0 without one. source is
     * sent as the country code, and orderId is sent as the order id, or as an empty string when it
     * is null.
     */
    internal fun trackReactivationEvents(subscription: Subscription, source: String, orderId: String?) {
        val coffeeSub = subscriptionState.value.addCoupon
        val totalTaxes = coffeeSub?.taxes?.sumOf { it.amount.centAmount } ?: 0

        // Fallback order: with a coupon amount due of 1500, an estimate of 1800 and a plan of
        // 2000, 1500 is used. With neither a coupon nor an estimate, the plan's 2000 is used.
        val amount = coffeeSub?.amountDue?.value
            ?: subscriptionState.value.estimateUpdate?.amountDue?.value
            ?: subscription.planAmount.value
        // A null code means no promo succeeded; an empty string means the promo succeeded but the
        // coupon has no id.
        val couponCode = if (subscriptionState.value.isPromoSuccess) coffeeSub?.couponId ?: "" else null
        val finalOrderId = orderId ?: ""

        val items = buildPaymentItems(subscription, amount)

        analytics.trackPurchase(
            orderId = finalOrderId,
            currency = subscription.planAmount.currency,
            amount = amount.toDouble() / 100.0,
            couponCode = couponCode,
            tax = totalTaxes.toDouble() / 100.0,
            flowType = "reactivation",
            items = items,
            subscriptionName = subscription.name,
            countryCode = source
        )
    }

    /**
     * Decodes the API error message as a PromoError JSON body. A null message, or a
     * SerializationException while decoding, gives null, and callers then store an empty promo
     * code.
     */
    private fun parsePromoError(errorMessage: String?): PromoError? {
        return try {
            errorMessage?.let { json.value.decodeFromString(PromoError.serializer(), it) }
        } catch (e: SerializationException) {
            null
        }
    }

    /**
     * Sends the deferred failure report with value 0 and the given reason, but only while a coupon
     * failure is pending.
     */
    fun reportPendingCoupon(failReason: String?) {
        val couponId = pendingCouponId
        if (couponId != null) {
            analytics.reportCoupon(
                couponId = couponId, value = 0.0,
                currency = pendingCurrencyCode ?: "",
                success = "false", failReason = failReason,
                flowType = "reactivate subscription"
            )
            // Both fields are cleared after reporting, so each pending failure is sent at most
            // once.
            pendingCouponId = null
            pendingCurrencyCode = null
        }
    }

    /**
     * Builds the Payment in cents using the same amount fallback, with the country code taken from
     * the market configuration. Cart tracking happens only when that configuration has a plan. The
     * payment flow then starts in viewModelScope.
     */
    fun launchReactivation(activity: ActivityLauncher, subscription: Subscription) {
        val amount = subscriptionState.value.addCoupon?.amountDue?.value
            ?: subscriptionState.value.estimateUpdate?.amountDue?.value
            ?: subscription.planAmount.value
        // The amount here repeats the fallback above, so the payment and the cart carry the same
        // value.
        val payment =
            Payment(
                bagId = subscription.id,
                amount = subscriptionState.value.addCoupon?.amountDue?.value
                    ?: subscriptionState.value.estimateUpdate?.amountDue?.value
                    ?: subscription.planAmount.value,
                currencyCode = subscription.planAmount.currency,
                countryCode = marketConfiguration?.countryCode?.code ?: "",
            )
        marketConfiguration?.solleLix?.plan?.let { plan ->
            val cartItems = buildPaymentItems(subscription, amount)
            // The cart currency comes from the market plan's price, not from the subscription's
            // planAmount.
            analytics.trackCart(
                amount / 100.0,
                plan.price.currencyCode, "reactivation",
                cartItems
            )
        }
        viewModelScope.launch {
            clock.startPayment(activity, payment, subscription, amount)
        }
    }

    /**
     * Calls subscriptionRepository with the subscription id and the applied coupon id, which is
     * empty without a coupon. On success it sets the holder to LoadedState, emits Reactivated and
     * tracks the purchase with a freshly fetched country code. On failure only the holder goes to
     * ErrorState. couponCode reaches tracking as the order id; onPaymentResult passes the payment
     * id here.
     */
    suspend fun updateEstimate(subscription: Subscription, couponCode: String?) {
        val coffeeSub = subscriptionState.value.addCoupon
        when (subscriptionRepository(subscription.id, coffeeSub?.couponId ?: "")) {
            is ApiSuccess -> {
                subscriptionStateHolder.update { LoadedState("") }
                eventState.value = ReactivationEvent.Reactivated
                val countryCode = marketConfigurationProvider.getMarketConfiguration()?.countryCode?.code ?: ""
                trackReactivationEvents(subscription, countryCode, couponCode)
            }
            is ApiError -> {
                subscriptionStateHolder.update { ErrorState() }
            }
        }
    }

    /**
     * A success whose mapped subscription has both a couponId and discounts is stored as
     * addCoupon, marked as a promo success and reported. Any other success only clears the
     * applying flag. A failure clears both flags, shows the parsed error code and defers the
     * failure report to reportPendingCoupon.
     */
    suspend fun applyCoupon(authToken: String, couponCode: String, subscriptionId: String) {

        when (val response = applyCouponUseCase(authToken, couponCode, subscriptionId)) {

            is ApiSuccess -> {
                if (response.data.toCancelledSubscription().couponId != null &&
                    response.data.toCancelledSubscription().discounts != null
                ) {

                    subscriptionState.update {
                        it.copy(
                            isPromoApplying = false,
                            isPromoSuccess = true,
                            promoMsgCode = PromoMessage.SuccessAddCoupon.code,
                            addCoupon = response.data.toCancelledSubscription()
                        )
                    }

                    subscriptionState.value.addCoupon?.let {
                        // Only the first discount is reported; for example, discounts of 300 and
                        // 200 report a value of 3.0.
                        val discountValue = it.discounts?.firstOrNull()?.amount?.centAmount ?: 0

                        analytics.reportCoupon(
                            couponId = couponCode,
                            value = discountValue.toDouble() / 100.0,
                            currency = it.amountDue.currency,
                            success = "true",
                            failReason = null,
                            flowType = "reactivate subscription"
                        )

                    }
                } else
                    subscriptionState.update { it.copy(isPromoApplying = false) }
            }

            is ApiError ->{

                val code = response.code
                val msg = response.message

                subscriptionState.update { it.copy(isPromoApplying = false, isPromoSuccess = false) }

                // Any exception thrown while parsing or updating is logged with the API code, and
                // the whole screen is put into ErrorState.
                try {
                    val error = parsePromoError(msg)

                    val promoError = error?.code ?: ""
                    subscriptionState.update { it.copy(promoMsgCode = promoError) }

                    // The deferred report needs a currency, so nothing is deferred when the state
                    // has no market configuration.
                    subscriptionState.value.marketConfiguration?.currencyCode?.let { currency ->
                        pendingCouponId = couponCode
                        pendingCurrencyCode = currency
                    }
                } catch (e: Exception) {
                    analytics.logError(
                        code.toString(),
                        "apply coupon",
                        e.errorMessage(),
                        "reactivate subscription"
                    )
                    subscriptionState.update { it.copy(reactivateSubscriptionState = ErrorState()) }
                }
            }

        }

    }

    /**
     * The remote call takes only the auth token and subscription id; couponCode is used only for
     * analytics. A success clears the coupon and the promo text and sets the remove-success code.
     */
    suspend fun removeCoupon(authToken: String, couponCode: String, subscriptionId: String) {

        when (val response = couponRepository(authToken, subscriptionId)) {
            is ApiSuccess -> {
                subscriptionState.update {
                    it.copy(
                        isPromoApplying = false,
                        isPromoSuccess = false,
                        promoText = "",
                        promoMsgCode = PromoMessage.SuccessRemoveCoupon.code,
                        addCoupon = null
                    )
                }
                analytics.trackRemoveCoupon(
                    couponCode,
                    "reactivate subscription"
                )
            }
            is ApiError -> {
                val code = response.code
                val msg = response.message

                // On a failed removal, isPromoSuccess is set to true, and the parsed error code,
                // or an empty one, is shown.
                subscriptionState.update { it.copy(isPromoApplying = false, isPromoSuccess = true) }

                try {
                    val error = parsePromoError(msg)

                    val promoError = error?.code ?: ""
                    subscriptionState.update { it.copy(promoMsgCode = promoError) }

                } catch (e: Exception) {
                    analytics.logError(
                        code.toString(),
                        "remove coupon",
                        e.errorMessage(),
                        "reactivate subscription"
                    )
                    subscriptionState.update { it.copy(reactivateSubscriptionState = ErrorState()) }
                }

            }

        }

    }

    /**
     * Only tracks begin-checkout, using the same amount fallback and coupon-code rule as the
     * purchase tracking; it changes no state.
     */
    fun reactivateSubscriptionState(subscription: Subscription) {
        val coffeeSub = subscriptionState.value.addCoupon
        val amount = coffeeSub?.amountDue?.value
            ?: subscriptionState.value.estimateUpdate?.amountDue?.value
            ?: subscription.planAmount.value
        val couponCode = if (subscriptionState.value.isPromoSuccess) coffeeSub?.couponId ?: "" else null
        val items = buildPaymentItems(subscription, amount)
        analytics.trackBeginCheckout(
            currency = subscription.planAmount.currency,
            amount = amount.toDouble() / 100.0,
            couponCode = couponCode,
            flowType = "reactivation",
            items = items
        )
    }

    fun dismissPriceIncrease() = subscriptionState.update { it.copy(showUSPriceChangeMessage = false) }

    /** The reactivate button: begin-checkout tracking, then the payment. */
    fun reactivate(activity: ComponentActivity, state: ReactivateSubscriptionViewState) {
        // When the given state has no subscription, nothing is tracked or launched.
        val subscription = state.subscription ?: return
        reactivateSubscriptionState(subscription)
        // launchBillingFlow reads the subscription from subscriptionState, not from the state
        // argument, and returns early if it is null.
        launchBillingFlow(activity)
    }

    /** Opens the drop-in for the amount due; its answer goes to [onPaymentResult]. */
    fun launchBillingFlow(activity: ComponentActivity) {
        val subscription = subscriptionState.value.subscription ?: return
        // The drop-in decodes the activity result, dropInResult wraps it, and it is handled in
        // viewModelScope with the subscription captured at launch time.
        val launcher = activity.activityResultRegistry.register("reactivation", ActivityResultContracts.StartActivityForResult()) { result ->
            val answer = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
            viewModelScope.launch { onPaymentResult(answer, subscription) }
        }
        launchReactivation(ActivityLauncher(activity, launcher), subscription)
    }

    /**
     * The cancelled subscription the screen offers to reactivate, as stored by subscription
     * details, with the market it is priced in.
     */
    suspend fun loadSubscription() {
        // A null stored subscription puts the screen into ErrorState and leaves the plan name and
        // price null.
        val subscription = priceFormatter.store.getSubscription()
        val configuration = marketConfigurationProvider.getMarketConfiguration()
        marketConfiguration = configuration
        subscriptionState.update {
            it.copy(
                reactivateSubscriptionState = if (subscription == null) ErrorState() else LoadedState(""),
                subscription = subscription,
                planName = subscription?.name,
                price = subscription?.planAmount?.let { amount -> C1_2.l(amount) },
                marketConfiguration = configuration,
            )
        }
    }

    /**
     * The drop-in's answer to the reactivation payment (ReactivationPaymentHandler's and
     * ReactivateSubscriptionLambda's flow): once paid, the subscription is reactivated (with the
     * applied coupon through updateEstimate); a failed payment leaves it cancelled.
     */
    suspend fun onPaymentResult(result: DropInResult, subscription: Subscription) {
        // Any drop-in outcome other than DropInFinished is reported as a payment failure and shows
        // ErrorState; no reactivation is attempted.
        if (result !is DropInFinished) {
            analytics.reportError("NA", "payment", "payment failure", "reactivate subscription")
            subscriptionState.update { it.copy(reactivateSubscriptionState = ErrorState()) }
            return
        }
        val coupon = subscriptionState.value.addCoupon
        // The coupon route runs only when the coupon id is non-empty and the promo is marked
        // successful. After a successful removal, addCoupon is null and isPromoSuccess is false,
        // so the plain reactivation runs.
        if (!coupon?.couponId.isNullOrEmpty() && subscriptionState.value.isPromoSuccess) {
            // The payment id is passed on to updateEstimate, which uses it as the tracking order
            // id.
            updateEstimate(subscription, result.response.paymentId)
            return
        }
        when (val reactivated = reactivationUseCase.reactivate(subscription.id)) {
            is ApiError -> {
                // On failure the API code and message are logged and the view state goes to
                // ErrorState; the holder is left unchanged.
                analytics.reportError(reactivated.code.toString(), "reactivate subscription", reactivated.message, "subscription")
                subscriptionState.update { it.copy(reactivateSubscriptionState = ErrorState()) }
            }
            is ApiSuccess -> {
                subscriptionStateHolder.update { LoadedState("") }
                eventState.value = ReactivationEvent.Reactivated
                // Uses the cached market configuration, whereas updateEstimate fetches it again.
                val countryCode = marketConfiguration?.countryCode?.code ?: ""
                trackReactivationEvents(subscription, countryCode, result.response.paymentId)
            }
        }
    }
}
