package app.subscription2

import analytics.EventParams
import analytics.event.BeginCheckoutEvent
import analytics.event.PurchaseEvent
import analytics.event.RemoveCouponEvent
import analytics.event.SubscriptionActivatedEvent
import app.activity.ActivityLauncher
import app.bag.BagViewState
import app.bag.CouponOutcome
import app.bag.CouponResult
import app.bag.CouponStatus
import app.dropin.DropInPaymentHelper
import app.error.ApiResult
import featureflags.FeatureFlagStore
import app.flag.ToggleState
import app.googlepay.GooglePayDefaults
import app.localisation.TranslationResolver
import app.market.EventRouter
import app.market.MarketConfigProvider
import app.navigation.Navigator
import app.payment.CouponDataSource
import app.payment5.PaymentAccountResolver
import app.payment.PollingConfig
import app.subscription.CouponRepository
import app.subscription.CouponService
import app.subscription.DeepLinkHandler
import app.subscription.MarketRepository
import app.subscription.RemoteConfig
import app.subscription.SessionRepository
import app.subscription.StringResolver
import app.subscription.SubscriptionBagBuilder
import app.payment7.SubscriptionPresenter
import app.translations.StringResource
import payments.CountryCode
import app.util.ExceptionFormatter
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.LineItem
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.core.DataState
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import com.valranor.android.shared.navigation.domain.model.HomeDestination
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.SubscriptionDestination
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
    private val marketRepository: MarketRepository,
    private val couponRepository: CouponRepository,
    private val couponService: CouponService,
    private val paymentRepository: SessionRepository,
    private val marketProvider: MarketConfigProvider,
    private val analytics: SubscriptionPresenter,
    private val bagRepository: PollingConfig,
    private val couponDataSource: CouponDataSource,
    private val eventRouter: EventRouter,
    private val stringResolver: StringResolver,
    private val remoteConfig: RemoteConfig,
    private val deepLinkHandler : DeepLinkHandler,
    private val featureFlags:   FeatureFlagStore ,
    private val localeProvider: TranslationResolver,
    private val tracker: DropInPaymentHelper,
    private val preferences: PaymentAccountResolver,
    private val  resourceProvider   : Lazy<Json> ,
    private val toggle : ToggleState,
) : ViewModel() {

    private val _state = MutableStateFlow(
        BagViewState(
            bagState                = DataState.Loading,
            marketConfiguration     = null,

            showUsPriceChangeMessage= false,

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


    private val _couponState = MutableStateFlow<CouponResult>(CouponResult.Empty)
    val couponUiState: StateFlow<CouponResult > = _couponState.asStateFlow()



    var appliedCouponId: String? = null
    var appliedCurrencyCode: String? = null

    // Where to return after signup; consumed by navigateToHome().
    var pendingDestination: NavigatorDestination? = null

    var pendingCallback: GooglePayDefaults? = null
    var pendingCouponCode: String = ""

    var pendingJob: Job? = null

    /**
     * The value is read on first access and cached after that, so later config changes are not
     * seen through it.
     */
    val lazyInitializer = lazy { marketProvider.get() }

    init {
        // The Google Pay availability check runs only when the toggle is on; otherwise
        // isGPayAvailable stays false.
        if( toggle.enabled )
        {
            viewModelScope.launch {
                val available = tracker.isGooglePayAvailable()
                _state.update { it.copy(isGPayAvailable = available) }
            }
        }


        // side-effects that need the view-model scope
        viewModelScope.launch {
            // Until this finishes, marketConfiguration is null, so the currency and plan title
            // lookups above fall back.
            val configuration = marketProvider.get()
            _state.update { it.copy(marketConfiguration = configuration) }
        }
    }

    fun logEvent(eventName: String, category: String, label: String, locationinapp: String ) {
        analytics.logEvent(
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

    suspend fun applyCoupon(bagId: String, couponId: String) {
        val result = couponRepository.applyCoupon(bagId, couponId)
        if (result is ApiResult.Success) {
            val bag = toSubscriptionBag(result.data)
            _state.update {
                it.copy(
                    bagState = DataState.Loaded(bag),
                    isPromoApplying = false,
                    isPromoSuccess = true,
                    promoMsgCode = CouponStatus.SuccessAddCoupon.getCode()
                )
            }
            // Only the first line item is read; an empty lineItems list throws
            // IndexOutOfBoundsException here, and in submitSignup and buildPaymentSubItems too.
            val discount = bag.bagInfo.lineItems[0].discount
            if (discount != null) {
                // Amounts are in cents, so a discount of 250 is reported as 2.5.
                analytics.trackCouponApplied(couponId, discount.centAmount / 100.0, bag.amountDue.currencyCode, "true", null, "activate subscription")
            }
        }
        if (result is ApiResult.ServerError) {
            val code = result.code
            val body = result.error
            _state.update { it.copy(isPromoApplying = false, isPromoSuccess = false) }
            try {
                val error = body.parsePromoError()
                // An undecodable body sets an empty code here, while removeCoupon uses "-1".
                _state.update { it.copy(promoMsgCode = error?.code ?: "") }
                // Remembered so a later failure can be reported against this coupon.
                val currencyCode = _state.value.marketConfiguration?.currencyCode
                // The coupon is remembered only after the market config has loaded, because
                // clearAppliedCoupon needs the currency.
                if (currencyCode != null) {
                    appliedCouponId = couponId
                    appliedCurrencyCode = currencyCode
                }
            } catch (e: Exception) {
                logEvent(code.toString(), "apply coupon", ExceptionFormatter.format(e), "your subscription")
                _couponState.update { CouponResult.Cleared }
            }
        }
    }



    fun navigateToHome() {
        // A set destination is cleared here, so only the first navigation after checkout uses the
        // destination-aware route.
        if( pendingDestination != null ) {
            pendingDestination = null
            navigator.navigate( HomeDestination.destination , SubscriptionDestination.destination , true , false )
            return
        }
        navigator.navigate( HomeDestination.destination, inclusive = true, singleTop = false )
    }

    suspend fun submitSignup(
        bag      : SubscriptionBag,
        activity : ActivityLauncher,
        planId   : String?,
        taxRegion: TaxRegion?,
        countryCode: String,
        transactionId: String?,
    )
    {
        analytics.prepare()
        // Taxed cents become currency units, for example 199 becomes 1.99; a bag with no tax
        // counts as 0.0.
        val taxAmount = bag.bagInfo.taxedPrice?.totalTax?.centAmount?.div(100.0) ?: 0.0
        // An empty string means a coupon was applied but the first line item has no coupon id;
        // null means no coupon was applied.
        val coupon = if (_state.value.isPromoSuccess) {
            bag.bagInfo.lineItems[0].discount?.couponId ?: ""
        } else {
            null
        }
        val subItem = buildPaymentSubItems(bag.bagInfo.lineItems[0], planId, taxRegion)

        analytics.tracker.track(
            PurchaseEvent(
                EventParams.purchase(
                    transactionId ?: "",
                    bag.bagInfo.lineItems[0].price.currencyCode,
                    bag.amountDue.centAmount / 100.0,
                    coupon,
                    taxAmount,
                    "signup"
                ),
                listOf(subItem)
            )
        )
        analytics.tracker.track(
            SubscriptionActivatedEvent(
                EventParams.subscriptionActivated(bag.bagInfo.lineItems[0].price.centAmount / 100.0, planId ?: "NA", countryCode)
            )
        )

        paymentRepository.setProcessing(true)
        // Navigation happens before the event collection starts, because the collect call that
        // follows does not return.
        navigateToHome()

        // collect never returns while the event flow stays open, so this call suspends until
        // viewModelScope is cancelled and every routed event launches on the same activity.
        eventRouter.events().collect { event ->
            activity.launch(event)
        }
    }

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

    fun beginCheckout(
        activity : ActivityLauncher,
        planID   : String?,
        taxRegion: TaxRegion?,
        redirect : NavigatorDestination
    ) {
        // The bag leaves Loaded here, so a coupon call that runs during checkout fails its cast in
        // toSubscriptionBag.
        _state.update { it.copy(bagState = DataState.Submitting, taxRegion = taxRegion) }


        viewModelScope.launch {
            // Set before payment starts so that navigateToHome, reached through submitSignup,
            // takes the destination branch.
            pendingDestination = redirect
            val result = tracker.startPayment(activity, planID, taxRegion)
            if (result is ApiResult.Success) {
                submitSignup(result.data, activity, planID, taxRegion, getCountryCode().name, null)
            }
        }
        // Tracked as soon as the payment coroutine is launched, before the payment result is
        // known.
        analytics.tracker.track(BeginCheckoutEvent(EventParams.beginCheckout("activate subscription", "subscription")))
    }


    /**
     * Falls back to UK while no market config is available.
     */
    fun getCountryCode(): CountryCode = marketProvider.get()?.countryCode ?: CountryCode.UK

    fun getLocalizedString(key: StringResource): String =
        localeProvider.getLocalisedText(key)

    fun toSubscriptionBag(csBag: BagInfo): SubscriptionBag {
        // The taxed gross is used when present, otherwise the untaxed total price.
        val totalGross = csBag.taxedPrice?.totalGross ?: csBag.totalPrice
        // A zero total shows a price of 0; any other total shows the tax amount, or 0 when there
        // is no taxed price.
        val isZeroDue = totalGross.centAmount == 0
        val price = if (isZeroDue) {
            Price(0, totalGross.currencyCode, 2, "", "")
        } else {
            Price(csBag.taxedPrice?.totalTax?.centAmount ?: 0, totalGross.currencyCode, 2, "", "")
        }
        @Suppress("UNCHECKED_CAST")
        val current = (_state.value.bagState as DataState.Loaded<SubscriptionBag>).data

        // Only a bag with a plan takes the market plan title, falling back to the bag's own title
        // when the market config has none.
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

    fun setProcessing(processing: Boolean) {
        _state.update { it.copy( isGpayPaymentProgress = processing ) }
    }

    /**
     * A null body or one that fails to decode gives null, which callers turn into a fallback code.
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
        _couponState.update { CouponResult.Cleared }
    }

    suspend fun removeCoupon(bagId: String, couponId: String) {
        val result = couponService.removeCoupon(bagId, couponId)
        if (result is ApiResult.Success) {
            val bag = toSubscriptionBag(result.data)
            _state.update {
                it.copy(
                    bagState = DataState.Loaded(bag),
                    isPromoApplying = false,
                    isPromoSuccess = false,
                    promoText = "",
                    promoMsgCode = CouponStatus.SuccessRemoveCoupon.getCode()
                )
            }
            analytics.tracker.track(RemoveCouponEvent(EventParams.removeCoupon(couponId, "activate subscription")))
        }
        if (result is ApiResult.ServerError) {
            val code = result.code
            val body = result.error
            // The coupon is still applied when removal fails.
            _state.update { it.copy(isPromoApplying = false, isPromoSuccess = true) }
            try {
                val error = body.parsePromoError()
                _state.update { it.copy(promoMsgCode = error?.code ?: "-1") }
            } catch (e: Exception) {
                logEvent(code.toString(), "remove coupon", ExceptionFormatter.format(e), "your subscription")
                _couponState.update { CouponResult.Cleared }
            }
        }
    }

    fun clearAppliedCoupon(taxRegion: String?) {
        // Nothing is tracked unless a failed apply stored a coupon id; both fields are then
        // cleared so each failure is reported once.
        val couponId    = appliedCouponId ?: return
        val currency    = appliedCurrencyCode ?: ""
        analytics.trackCouponApplied(couponId, 0.0, currency, "false", taxRegion, "activate subscription")

        appliedCouponId = null
        appliedCurrencyCode = null
    }
}
