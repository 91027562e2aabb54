/*
 * Holds the state of a subscription bag screen: the bag, promo-code feedback, the Google Pay flags
 * and the market configuration, all in one state flow, plus a separate flow for the coupon or
 * payment outcome. loadSubscriptionBag loads the bag, and applyCoupon or removeCoupon replaces it
 * with a rebuilt SubscriptionBag. beginCheckout either activates a bag with nothing to pay or
 * starts the Adyen drop-in. The drop-in's answer comes back through onPaymentResult, which calls
 * submitSignup on success. Most steps read the current state, so a bag must already be loaded
 * before coupons or checkout run.
 */
package app.subscription2

import launcher.ActivityLauncher
import app.session3.EventRouter
import bag.CSBagViewState as BagViewState
import app.bag.Completed
import app.bag.CouponOutcome
import app.bag.CouponResult
import app.bag.CouponStatus
import app.bag.EmptyState
import app.bag.Failed
import app.bag.NoChange
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.dropin.DropInPaymentHelper
import app.error.ApiError
import app.error.ApiSuccess
import featureflags.FeatureFlagStore
import app.flag.ToggleState
import googlepay.GooglePayDefaults
import app.localisation.TranslationResolver
import market.MarketConfigProvider
import app.navigation.Navigator
import app.payment4.Payment
import app.payment5.ConfigRepository
import app.payment5.PaymentAccountResolver
import app.subscription.CouponRepository
import app.subscription.CouponService
import app.subscription.DeepLinkHandler
import app.subscription.MarketRepository
import app.subscription.PriceFormatter as StringResolver
import app.subscription.RemoteConfig
import app.subscription.SessionRepository
import app.subscription.SubscriptionBagBuilder
import app.subscription.applyCoupon
import app.subscription.removeCoupon
import logging.ErrorLogger as SubscriptionPresenter
import app.translations.StringResource
import payments.CountryCode
import errors.errorMessage
import payment.DropInFinished
import payment.DropInResult
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import app.bag5.dropInResult
import com.adyen.checkout.dropin.DropIn
import kotlinx.coroutines.delay
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.LineItem
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.features.subscription.domain.common.model.PromoError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class SubscriptionViewModel(
    private val application: Application,
    private val navigator: Navigator,
    private val subscriptionRepository: SubscriptionBagBuilder,
    val marketRepository: MarketRepository,
    private val couponRepository: CouponRepository,
    private val couponService: CouponService,
    private val paymentRepository: SessionRepository,
    val marketProvider: MarketConfigProvider,
    private val analytics: SubscriptionPresenter,
    private val bagRepository: ConfigRepository,
    private val stringResolver: StringResolver,
    private val remoteConfig: RemoteConfig,
    private val deepLinkHandler : DeepLinkHandler,
    val featureFlags:   FeatureFlagStore ,
    private val localeProvider: TranslationResolver,
    private val tracker: DropInPaymentHelper,
    private val preferences: PaymentAccountResolver,
    private val  resourceProvider   : Lazy<Json> ,
    private val toggle : ToggleState,
    private val clientKey: String,
    private val eventRouter: EventRouter,
) : ViewModel() {

    /**
     * Single source of the screen's state, changed only through update so each change is an atomic
     * copy. It starts with bagState set to ThemeConfig, no market configuration yet, and every
     * promo and Google Pay flag off.
     */
    internal val _state = MutableStateFlow(
        BagViewState(
            bagState                = ThemeConfig,
            marketConfiguration     = null,

            showUSPriceChangeMessage= false,

            isPromoApplying         = false,
            isPromoSuccess          = false,
            promoMsgType            = CouponOutcome.Error.getType(),
            promoText               = "",
            promoMsgCode            = "",

            isGPay                  = false,
            isGPayAvailable         = false,

            taxRegion               = null,
            isGpayPaymentProgress = false,
            merchantAccount = "" ,
        )
    )
    val uiState: StateFlow<BagViewState> = _state.asStateFlow()

    /** The subscription terms' page, which the bag's terms sheet shows. */
    val termsAndConditions = MutableStateFlow("")


    /**
     * Holds the coupon or payment outcome, which is separate from the bag state. NoChange is the
     * start, Completed or Failed come after the drop-in, and EmptyState comes after a parse
     * failure or clearCouponState.
     */
    val _couponState = MutableStateFlow<CouponResult>(NoChange)
    val couponUiState: StateFlow<CouponResult > = _couponState.asStateFlow()



    /**
     * Written only when applyCoupon fails with a parsable error body and a known currency.
     * clearAppliedCoupon reads both values and then nulls them.
     */
    var appliedCouponId: String? = null
    var appliedCurrencyCode: String? = null

    // Where to return after signup; consumed by navigateToHome().
    var pendingDestination: NavigatorDestination? = null

    /**
     * No shown code reads or writes pendingCallback or pendingCouponCode.
     */
    var pendingCallback: GooglePayDefaults? = null
    var pendingCouponCode: String = ""

    /**
     * The timer from clearErrorAfterDelay, kept so a second call can see that one is already
     * running.
     */
    var pendingJob: Job? = null

    val lazyInitializer = lazy { _state.value.marketConfiguration }

    init {
        if( toggle.enabled )
        {
            viewModelScope.launch {
                // The bag's Google Pay button waits for a payments client, which needs an
                // activity; none is at hand here, so it stays unavailable.
                val available = false
                _state.update { it.copy(isGPayAvailable = available) }
            }
        }


        // side-effects that need the view-model scope
        viewModelScope.launch {
            // The market configuration arrives asynchronously. Until it does, getCountryCode falls
            // back to UK and toSubscriptionBag uses the current plan title.
            val configuration = marketProvider.getMarketConfiguration()
            _state.update { it.copy(marketConfiguration = configuration) }
            termsAndConditions.value = getLocalizedString(StringResource.mobile_subscriptions_bag_termsandconditions_url)
        }
    }

    /** The drop-in's answer, as the bag screen's launcher receives it. */
    fun onPaymentResult(result: ActivityResult, bag: SubscriptionBag, activity: ComponentActivity) {
        // The Adyen result is decoded against the drop-in's own request code, so the raw activity
        // result needs no request-code check here. The activity is wrapped with the helper's
        // current drop-in launcher so that submitSignup gets a launcher like the one beginCheckout
        // used.
        val answer = dropInResult(DropIn.handleActivityResult(DropIn.DROP_IN_REQUEST_CODE, result.resultCode, result.data))
        viewModelScope.launch { onPaymentResult(answer, bag, ActivityLauncher(activity, tracker.dropInLauncher)) }
    }

    /** Google Pay's button: the bag paid through the drop-in with Google Pay chosen. */
    fun requestPayment(launcher: ActivityLauncher, bag: SubscriptionBag) {
        // The Google Pay flag is set by a launched coroutine, and beginCheckout then follows the
        // usual drop-in path. Without a stored destination, checkout returns to the home screen.
        setGooglePay(true)
        beginCheckout(launcher, bag.planId, _state.value.taxRegion, pendingDestination ?: NavigatorDestination.HomeScreenDestination)
    }

    /** Shows or hides the US price change banner. */
    fun updateUSPriceChangeState(show: Boolean) {
        _state.update { it.copy(showUSPriceChangeMessage = show) }
    }

    /** The code typed into the promo box. */
    fun onPromoCodeChange(code: String) {
        _state.update { it.copy(promoText = code) }
    }

    /** The promo box's message goes after a few seconds (once, however often the screen asks). */
    fun clearErrorAfterDelay() {
        // A repeated call while the timer runs is ignored. For example, calls at 0 s and 1 s give
        // a single clear at 3 s, not a second one at 4 s.
        if (pendingJob?.isActive == true) return
        pendingJob = viewModelScope.launch {
            delay(3000)
            // Only the message code is cleared. The typed text and the success flag stay as they
            // are.
            _state.update { it.copy(promoMsgCode = "") }
        }
    }

    /**
     * Sends a screen event through the analytics logger's reportError, with the arguments in the
     * same order.
     */
    fun logEvent(eventName: String, category: String, label: String, locationinapp: String ) {
        analytics.reportError(
            eventName,
            category,
            label,
            locationinapp
        )
    }

    fun setGooglePay(isGooglePay: Boolean) {
        viewModelScope.launch {
            _state.update { it.copy(isGPay = isGooglePay) }
        }
    }

    /**
     * Asks the back end to put the coupon on the bag, and on success rebuilds the bag.
     * toSubscriptionBag needs the bag state to already be loaded.
     */
    suspend fun applyCoupon(bagId: String, couponId: String) {
        val result = couponRepository.applyCoupon(bagId, couponId)
        if (result is ApiSuccess) {
            val bag = toSubscriptionBag(result.data)
            _state.update {
                it.copy(
                    bagState = LoadedState(bag),
                    isPromoApplying = false,
                    isPromoSuccess = true,
                    promoMsgCode = CouponStatus.SuccessAddCoupon.getCode()
                )
            }
            // Only the first line item is read, so the bag is taken to hold a single plan line.
            // For example, a discount of 250 cents is reported as 2.5 in the bag's currency.
            val discount = bag.bagInfo.lineItems[0].discount
            if (discount != null) {
                analytics.trackCouponApplied(couponId, discount.centAmount / 100.0, bag.amountDue.currencyCode, "true", null, "activate subscription")
            }
        }
        // Failure clears the applying flag and shows the back end's promo error code. If the body
        // has no code or is null, the message code is left empty.
        if (result is ApiError) {
            val code = result.code
            val body = result.message
            _state.update { it.copy(isPromoApplying = false, isPromoSuccess = false) }
            try {
                val error = body.parsePromoError()
                _state.update { it.copy(promoMsgCode = error?.code ?: "") }
                // Remembered so a later failure can be reported against this coupon.
                val currencyCode = _state.value.marketConfiguration?.currencyCode
                if (currencyCode != null) {
                    appliedCouponId = couponId
                    appliedCurrencyCode = currencyCode
                }
            } catch (e: Exception) {
                // parsePromoError already turns malformed JSON into null, so this branch only sees
                // other exceptions. It logs the HTTP code with the error text and resets the
                // coupon flow to EmptyState.
                logEvent(code.toString(), "apply coupon", e.errorMessage(), "your subscription")
                _couponState.update { EmptyState }
            }
        }
    }



    /**
     * Both branches go to the home screen and pop the back stack inclusively. The first branch
     * also uses the home screen as the pop-up target and clears the stored redirect, so that a
     * stale destination is not reused.
     */
    fun navigateToHome() {
        if( pendingDestination != null ) {
            pendingDestination = null
            navigator.navigateWithPopUp( NavigatorDestination.HomeScreenDestination , NavigatorDestination.HomeScreenDestination , true , false )
            return
        }
        navigator.navigateWithPopUp( NavigatorDestination.HomeScreenDestination, callBackInclusive = true, callBackSingle = false )
    }

    /**
     * Runs after a successful payment or a bag with nothing to pay. It reports the purchase, marks
     * progress, leaves for home and then listens for routed events.
     */
    suspend fun submitSignup(
        bag      : SubscriptionBag,
        activity : ActivityLauncher,
        planId   : String?,
        taxRegion: TaxRegion?,
        countryCode: String,
        transactionId: String?,
    )
    {
        // The purchase is reported only after the analytics logger signals ready, so this suspends
        // until then.
        analytics.awaitReady()
        // A missing taxed price or total tax counts as zero tax. For example, 199 cents of tax
        // becomes 1.99.
        val taxAmount = bag.bagInfo.taxedPrice?.totalTax?.centAmount?.div(100.0) ?: 0.0
        // The coupon is null when no promo succeeded. It is an empty string when a promo succeeded
        // but the first line item has no discount.
        val coupon = if (_state.value.isPromoSuccess) {
            bag.bagInfo.lineItems[0].discount?.couponId ?: ""
        } else {
            null
        }
        val subItem = buildPaymentSubItems(bag.bagInfo.lineItems[0], planId, taxRegion)

        analytics.trackPurchase(
                    transactionId ?: "",
                    bag.bagInfo.lineItems[0].price.currencyCode,
                    bag.amountDue.centAmount / 100.0,
                    coupon,
                    taxAmount,
                    "signup",
                subItem,
                planId ?: "NA", countryCode
        )

        // Progress is set and then navigation happens. navigateToHome clears the destination that
        // beginCheckout stored.
        setProcessing(true)
        navigateToHome()

        // Routed events are collected in the activity's own scope, so collection ends when that
        // activity is destroyed.
        activity.activity.lifecycleScope.launch {
            eventRouter.events().collect { event ->
                eventRouter.launchReviewFlow2(activity.activity, event)
            }
        }
    }

    /**
     * Turns one line item into the payment analytics record. Money is converted from cents to
     * units, so a price of 1299 becomes 12.99, and with no discount the discount is 0.0 and the
     * coupon id is empty. The plan id is passed in two positions.
     */
    fun buildPaymentSubItems(item: LineItem, planId: String?, region: TaxRegion?): PaymentSubItems {
        val discount = item.discount?.centAmount?.div(100.0) ?: 0.0
        val couponId = item.discount?.couponId ?: ""
        return PaymentSubItems(
            item.sku,
            planId,
            "app",
            couponId,
            item.price.currencyCode,
            discount,
            "Example Cafe",
            "subscription",
            planId,
            region?.id,
            item.price.centAmount / 100.0,
            item.quantity
        )
    }

    /**
     * The cast requires the bag state to be loaded when this is called. The bag is captured first,
     * because the very next step replaces the state.
     */
    fun beginCheckout(
        activity : ActivityLauncher,
        planID   : String?,
        taxRegion: TaxRegion?,
        redirect : NavigatorDestination
    ) {
        @Suppress("UNCHECKED_CAST")
        val bag = (_state.value.bagState as LoadedState<SubscriptionBag>).data
        // Sets the state back to its starting bag value while checkout runs. onPaymentResult later
        // restores LoadedState with the same bag.
        _state.update { it.copy(bagState = ThemeConfig, taxRegion = taxRegion) }


        viewModelScope.launch {
            // Stored before either path, so that navigateToHome can find and clear it.
            pendingDestination = redirect
            if (bag.bagInfo.isSkipPayment == true) {
                // Nothing to pay (a coupon covers it): the bag is activated without the drop-in.
                ActivateSubscriptionLambda(this@SubscriptionViewModel, bag, activity, planID, taxRegion)(this)
                return@launch
            }
            // The drop-in answers through the screen's launcher (onPaymentResult), the payment
            // config keyed by the bag (as SubscriptionPaymentJob sets it up).
            val countryCode = getCountryCode().code
            // The currency comes from the taxed gross total, or from the first line item's total
            // if the bag has no taxed price.
            val currencyCode = bag.bagInfo.taxedPrice?.totalGross?.currencyCode ?: bag.bagInfo.lineItems[0].totalPrice.currencyCode
            val couponId = if (_state.value.isPromoSuccess) bag.bagInfo.lineItems[0].discount?.couponId else null
            val items = buildPaymentSubItems(bag.bagInfo.lineItems[0], planID, taxRegion)
            // The payment config is keyed by the bag id and carries the coupon only when a promo
            // succeeded.
            bagRepository.setConfig(PaymentConfig(bag.bagInfo.bagId, countryCode, true, null, couponId, items))
            // The launcher is stored on the helper before the payment starts, so the drop-in and
            // the later result handling share it.
            tracker.dropInLauncher = activity.dropInLauncher
            tracker.startPayment(
                activity.activity,
                Payment(bag.bagInfo.bagId, bag.amountDue.centAmount, currencyCode, countryCode),
                clientKey,
                false,
                featureFlags.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_SUBSCRIPTIONS, false),
            )
        }
        // Reported outside the coroutine, right after it is launched, using the bag captured
        // before the state changed.
        analytics.trackBeginCheckout(bag.amountDue.currencyCode, bag.amountDue.centAmount / 100.0, null, "subscription", buildPaymentSubItems(bag.bagInfo.lineItems[0], planID, taxRegion))
    }

    /**
     * The CS bag for the chosen plan and tax region (the screen asks for it while the bag is not
     * loaded, and again to retry): built by SubscriptionBagBuilder from the estimate and the bag.
     */
    suspend fun loadSubscriptionBag(planId: String, taxRegion: TaxRegion?) {
        // Resets the bag state and stores the region before the request. A retry therefore passes
        // through the same starting value, and the tax region is kept even if the build fails.
        _state.update { it.copy(bagState = ThemeConfig, taxRegion = taxRegion) }
        when (val result = subscriptionRepository.buildSubscriptionBag(planId, taxRegion)) {
            is ApiSuccess -> _state.update { it.copy(bagState = LoadedState(result.data)) }
            is ApiError -> {
                logEvent(result.code.toString(), "create subscription bag", result.message, "your subscription")
                _state.update { it.copy(bagState = ErrorState(result.message)) }
            }
        }
    }

    /**
     * The drop-in's answer: a finished payment signs the customer up (the back end activates the
     * subscription once billing says paid); anything else leaves the bag to pay again.
     */
    suspend fun onPaymentResult(result: DropInResult, bag: SubscriptionBag, activity: ActivityLauncher) {
        // The bag is loaded again whatever the result, so the screen can retry payment with it.
        _state.update { it.copy(bagState = LoadedState(bag)) }
        if (result is DropInFinished) {
            _couponState.update { Completed }
            // The payment id from the drop-in's response becomes the purchase transaction id.
            submitSignup(bag, activity, bag.planId, _state.value.taxRegion, getCountryCode().code, result.response.paymentId)
        } else {
            logEvent("NA", "payment", "payment failure", "subscription")
            _couponState.update { Failed }
        }
    }


    /**
     * Falls back to UK while the market configuration is still missing, for example before the
     * load started at construction finishes.
     */
    fun getCountryCode(): CountryCode = _state.value.marketConfiguration?.countryCode ?: CountryCode.UK

    fun getLocalizedString(key: StringResource): String =
        localeProvider.getLocalisedText(key)

    /**
     * Rebuilds the screen's bag from a back-end bag. It keeps the plan id, next billing date, tax
     * rate and price type from the currently loaded bag.
     */
    fun toSubscriptionBag(csBag: BagInfo): SubscriptionBag {
        val totalGross = csBag.taxedPrice?.totalGross ?: csBag.totalPrice
        // Example: a gross total of 0 gives a zero price, so isZeroDue is true. A gross total of
        // 1500 with 120 cents of tax gives a price of 120, which is the tax amount and not the
        // total.
        val isZeroDue = totalGross.centAmount == 0
        val price = if (isZeroDue) {
            Price(0, totalGross.currencyCode, 2, "", "")
        } else {
            Price(csBag.taxedPrice?.totalTax?.centAmount ?: 0, totalGross.currencyCode, 2, "", "")
        }
        @Suppress("UNCHECKED_CAST")
        val current = (_state.value.bagState as LoadedState<SubscriptionBag>).data

        // The market's plan title is used only when the current bag has a plan id and the
        // configuration provides a title. Otherwise the existing title is kept.
        val title = if (current.planId != null) {
            _state.value.marketConfiguration?.solleLix?.plan?.title ?: current.planTitle
        } else {
            current.planTitle
        }

        return SubscriptionBag(
            current.planId,
            csBag.subscriptionDetails.subscriptionPrice,
            title,
            csBag,
            current.nextBillingAt,
            current.taxRate,
            price,
            current.priceType,
            totalGross,
            isZeroDue,
            getLocalizedString(StringResource.mobile_subscription_recurring_cost_format)
        )
    }

    /**
     * Drives the Google Pay progress flag. In the shown code it is only ever set to true, in
     * submitSignup.
     */
    fun setProcessing(processing: Boolean) {
        _state.update { it.copy( isGpayPaymentProgress = processing ) }
    }

    /**
     * A null receiver gives null, and a body that is not valid promo JSON also gives null. Any
     * other exception from decoding goes up to the caller's catch.
     */
    fun String?.parsePromoError(): PromoError? =
        this?.let {
            try {
                resourceProvider.value.decodeFromString(PromoError.serializer(), it)
            } catch (e: SerializationException) {
                null
            }
        }

    fun clearCouponState() {
        _couponState.update { EmptyState }
    }

    /**
     * Mirrors applyCoupon. Success clears the promo text and the success flag and reports the
     * removal.
     */
    suspend fun removeCoupon(bagId: String, couponId: String) {
        val result = couponService.removeCoupon(bagId, couponId)
        if (result is ApiSuccess) {
            val bag = toSubscriptionBag(result.data)
            _state.update {
                it.copy(
                    bagState = LoadedState(bag),
                    isPromoApplying = false,
                    isPromoSuccess = false,
                    promoText = "",
                    promoMsgCode = CouponStatus.SuccessRemoveCoupon.getCode()
                )
            }
            analytics.trackRemoveCoupon(couponId, "activate subscription")
        }
        if (result is ApiError) {
            val code = result.code
            val body = result.message
            // The coupon is still applied when removal fails.
            _state.update { it.copy(isPromoApplying = false, isPromoSuccess = true) }
            try {
                val error = body.parsePromoError()
                // Unlike applyCoupon, a missing error code shows as "-1" rather than an empty
                // code.
                _state.update { it.copy(promoMsgCode = error?.code ?: "-1") }
            } catch (e: Exception) {
                logEvent(code.toString(), "remove coupon", e.errorMessage(), "your subscription")
                _couponState.update { EmptyState }
            }
        }
    }

    /**
     * Does nothing unless a failed apply stored a coupon. Otherwise it reports that coupon as not
     * applied, with a zero amount and an empty currency if none was stored, then forgets both
     * values so the report happens only once.
     */
    fun clearAppliedCoupon(taxRegion: String?) {
        val couponId    = appliedCouponId ?: return
        val currency    = appliedCurrencyCode ?: ""
        analytics.trackCouponApplied(couponId, 0.0, currency, "false", taxRegion, "activate subscription")

        appliedCouponId = null
        appliedCurrencyCode = null
    }
}
