package app.clickcollect

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import analytics.events.BagUnavailableEvent
import analytics.events.ContentCardDisplayedEvent
import analytics.params.ScreenParams
import android.app.Activity
import android.app.Fragment
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.account.NotificationSettingsViewModel
import app.account.UserRepository
import app.account.events.OpenPushPermissionPrompt
import app.bag.BagContent
import app.bag.BagState
import app.bag6.BagViewModel
import app.checkout.ComponentEventHandler
import app.checkout.model.ComponentEvent
import app.flow.EmissionHandler
import app.home5.BaristaMenuViewModel
import app.home.HomeViewModel
import app.input.HandwritingController
import app.di5.ErrorState
import app.di5.LoadedState
import app.perks.SelveVanViewModel
import app.selvevan.model.SelveVanViewState
import app.planselector.PlanSelectorViewModel
import app.plans.PlanSelection
import app.plans.PlanSelectionState
import app.market2.AppPushState
import app.refresh.RefreshTrigger
import app.session.ClosedState
import app.session.SessionController
import app.subscription.ui.SubscriptionDetailsViewModel
import app.subscription.ui.SubscriptionViewModel
import app.ui.ProgressState
import app.ui.metrics.ScreenMetrics
import app.ui.observer.MetricsObserver
import app.util.Preconditions
import app.web.PageEvent
import app.web.WebViewStateHolder
import checkout.currency.CheckoutCurrency
import checkout.currency.CurrencyUtils
import checkout.dropin.events.ActionCompleteEvent
import checkout.dropin.events.CancelEvent
import checkout.dropin.events.DropInEvent
import checkout.dropin.events.ErrorEvent
import checkout.dropin.events.FinishEvent
import checkout.dropin.events.StartGooglePayEvent
import checkout.dropin.ui.WalletPaymentFragment
import checkout.exception.CurrencyLookupException
import checkout.wallet.WalletComponent
import checkout.wallet.WalletConfiguration
import checkout.wallet.util.WalletRequestUtils
import com.adyen.checkout.components.model.paymentmethods.Configuration
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.dropin.ui.DropInActivity
import com.adyen.checkout.googlepay.model.GooglePayParams
import com.adyen.checkout.googlepay.model.GooglePayPaymentMethodModel
import com.adyen.checkout.googlepay.model.PaymentDataRequestModel
import com.adyen.checkout.googlepay.model.TransactionInfoModel
import com.valranor.android.MainActivity
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import com.valranor.android.shared.api.domain.subscription.domain.model.EstimateUpdates
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.core.diagnostics.InstanceRegistry
import monitoring.core.SdkCore
import monitoring.core.internal.DefaultSdkCore
import monitoring.core.internal.FeatureWrapper
import monitoring.log.model.LogLevel
import monitoring.log.model.LogTarget
import monitoring.logger.AppLogger
import monitoring.logs.LogsFeature
import monitoring.logs.config.LogsConfig
import monitoring.logs.handler.LogHandler
import monitoring.logs.handler.NoOpLogHandler
import monitoring.logs.internal.MissingLogsFeatureMessage
import monitoring.logs.remote.RemoteLogHandler
import monitoring.reporting.ReportingFeature
import monitoring.reporting.config.ReportingConfig
import monitoring.util.KeyedStore
import monitoring.util.RateSampler
import wallet.AutoResolveFragment
import wallet.PaymentDataRequest
import wallet.ResolveCallback
import wallet.ResolveSupport
import wallet.WalletApi
import wallet.WalletClient
import wallet.WalletOptions
import wallet.api.ApiSettings
import wallet.options.OptionsBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import kotlin.comparisons.t
import kotlin.comparisons.x

/**
 * Routes each emitted value by kind (0 to 19, anything else goes to the last branch), so receiver
 * must be of the type that branch casts to or the cast throws ClassCastException.
 */
class CallbackDispatcher(val receiver: Any, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val dto = value as CardDetailsDto?
                val presenter = receiver as CardActionPresenter
                val stateHolder = presenter.stateHolder
                if (dto != null) {
                    // A card without a title throws here, before the loaded state is set.
                    presenter.events().track(ContentCardDisplayedEvent(dto.title!!))
                    // Shown cards are tracked before the state changes, so each tracked card leads
                    // to a loaded state.
                    stateHolder.state.update { CardActionState(LoadedState(dto)) }
                } else {
                    stateHolder.updateState { CardActionState(ErrorState()) }
                }
            }
            1 -> {
                val floatValue = (value as Number).toFloat()
                (receiver as ProgressState).animation.setTarget(floatValue)
            }
            2 -> {
                val join = value as Boolean
                (receiver as RefreshTrigger).target.refresh(join)
            }
            3 -> {
                val selection = value as PlanSelection?
                val viewModel = receiver as PlanSelectorViewModel
                val stateHolder = viewModel.stateHolder
                if (selection == null) {
                    viewModel.analytics.log("NA", "get tax region", "your subscription model is null", "your subscription")
                    stateHolder.state.update { PlanSelectionState(ErrorState()) }
                } else {
                    stateHolder.state.update { PlanSelectionState(LoadedState(selection)) }
                }
            }
            4 -> {
                val controller = receiver as HandwritingController
                // Stylus handwriting is only started on API 34 and above; on older versions this
                // emission does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    controller.inputMethodManager().startStylusHandwriting(controller.view as View)
                }
            }
            5 -> {
                (receiver as ComponentEventHandler).invoke(value as ComponentEvent)
            }
            6 -> {
                val event = value as DropInEvent?
                val activity = receiver as DropInActivity
                // Events other than these four types, and a null value, are ignored.
                when (event) {
                    is FinishEvent -> activity.n(event.result)
                    is ActionCompleteEvent -> {
                        activity.p(false)
                        activity.s()
                    }
                    is ErrorEvent -> activity.l(event.error)
                    is CancelEvent -> activity.w("Canceled by user")
                    else -> {}
                }
            }
            7 -> {
                val event = value as StartGooglePayEvent?
                val fragment = receiver as WalletPaymentFragment
                // A null event is ignored and no payment sheet is started.
                if (event is StartGooglePayEvent) {
                    val component = fragment.component
                    val activity: Activity = fragment.requireActivity()
                    t(WalletComponent.TAG, "startGooglePayScreen")
                    var gatewayMerchantId: String? = null
                    val configuration: Configuration? = component.paymentMethod().configuration
                    if (configuration != null) {
                        // The gateway merchant id stays null when the payment method has no
                        // configuration.
                        gatewayMerchantId = configuration.gatewayMerchantId
                    }
                    val walletConfiguration = component.configuration as WalletConfiguration
                    val brands: List<String> = component.paymentMethod().brands
                    val params = GooglePayParams(walletConfiguration, gatewayMerchantId, brands)

                    val optionsBuilder = OptionsBuilder(2)
                    optionsBuilder.setEnvironment(params.googlePayEnvironment)
                    val options = WalletOptions(optionsBuilder)
                    val client = WalletClient(activity, activity, WalletApi.API, options, ApiSettings.DEFAULT)

                    val request = PaymentDataRequestModel()
                    request.setApiVersion(2)
                    request.setApiVersionMinor(0)
                    request.setMerchantInfo(params.merchantInfo)

                    val amount: Amount = params.amount
                    val amountValue = amount.value
                    // Only the characters A to Z are kept before lookup, e.g. " EUR " becomes
                    // "EUR".
                    val currencyCode = amount.currency.replace(Regex("[^A-Z]"), "").uppercase(Locale.ROOT)
                    // Stays 0 if both currency lookups below fail, so the amount value is then
                    // read as whole units.
                    var fractionDigits = 0
                    try {
                        fractionDigits = CheckoutCurrency.find(currencyCode).fractionDigits()
                    } catch (e: CurrencyLookupException) {
                        x(
                            CurrencyUtils.TAG,
                            currencyCode + " is an unsupported currency. Falling back to information from java.util.Currency.",
                            e
                        )
                        // Fall back to the platform's currency data
                        try {
                            // java.util.Currency reports -1 for currencies without fraction
                            // digits, so the value is clamped to 0 to keep the BigDecimal scale
                            // from going negative.
                            fractionDigits = Math.max(Currency.getInstance(currencyCode).defaultFractionDigits, 0)
                        } catch (e1: IllegalArgumentException) {
                            x(CurrencyUtils.TAG, "Could not determine fraction digits for " + currencyCode, e1)
                        }
                    }
                    // Turns the amount from minor units into a two-decimal price, e.g. 1250 with 2
                    // fraction digits becomes 12.50, 1250 with 0 digits becomes 1250.00, and 1255
                    // with 3 digits becomes 1.255, rounded HALF_UP to 1.26.
                    val decimal = BigDecimal.valueOf(amountValue, fractionDigits).setScale(2, RoundingMode.HALF_UP)
                    val totalPrice = WalletRequestUtils.PRICE_FORMAT.format(decimal)

                    val transactionInfo = TransactionInfoModel()
                    // The total price is left out when the status is NOT_CURRENTLY_KNOWN, and the
                    // status itself is still sent.
                    if (params.totalPriceStatus != "NOT_CURRENTLY_KNOWN") {
                        transactionInfo.setTotalPrice(totalPrice)
                    }
                    transactionInfo.setCountryCode(params.countryCode)
                    transactionInfo.setTotalPriceStatus(params.totalPriceStatus)
                    // Uses the currency string exactly as configured, not the filtered code used
                    // for the fraction-digit lookup.
                    transactionInfo.setCurrencyCode(params.amount.currency)
                    request.setTransactionInfo(transactionInfo)

                    val allowedPaymentMethods = ArrayList<GooglePayPaymentMethodModel>()
                    allowedPaymentMethods.add(WalletRequestUtils.createPaymentMethod(params))
                    request.setAllowedPaymentMethods(allowedPaymentMethods)
                    request.setEmailRequired(params.isEmailRequired)
                    request.setShippingAddressRequired(params.isShippingAddressRequired)
                    request.setShippingAddressParameters(params.shippingAddressParameters)

                    val requestJson = PaymentDataRequestModel.SERIALIZER.serialize(request).toString()
                    val paymentDataRequest = PaymentDataRequest()
                    paymentDataRequest.fromJson = true
                    Preconditions.checkNotNull(requestJson, "paymentDataRequestJson cannot be null!")
                    paymentDataRequest.json = requestJson
                    val task = client.loadPaymentData(paymentDataRequest)

                    // Register a callback that resolves the task result through a headless fragment
                    val callback = ResolveCallback()
                    // Each request gets a fresh id, so the headless fragment can find its own
                    // callback in the pending map.
                    callback.callId = ResolveCallback.nextId.incrementAndGet()
                    val callId = callback.callId
                    // The callback is registered before the timeout is posted and before the
                    // completion listener is attached, so it is already findable whichever of them
                    // fires first.
                    ResolveCallback.pending.put(callId, callback)
                    ResolveCallback.handler.postDelayed(callback, ResolveSupport.TIMEOUT_MS)
                    task.addOnCompleteListener(callback)

                    val transaction = activity.fragmentManager.beginTransaction()
                    val bundle = Bundle()
                    // The fragment reads these arguments to link itself back to this callback and
                    // request code.
                    bundle.putInt("resolveCallId", callback.callId)
                    bundle.putInt("requestCode", 1)
                    bundle.putLong("initializationElapsedRealtime", ResolveSupport.initializationElapsedRealtime)
                    val resolveFragment: Fragment = AutoResolveFragment(0)
                    resolveFragment.arguments = bundle
                    // The fragment tag carries the call id so that several requests in flight
                    // don't share a tag.
                    transaction.add(resolveFragment, "com.google.android.gms.wallet.AutoResolveHelper" + callback.callId).commit()
                }
            }
            8 -> {
                val controller = receiver as SessionController
                // A closed session is not restarted.
                if (controller.state.current() !is ClosedState) {
                    controller.restart(true)
                }
            }
            9 -> {
                val booleanValue = value as Boolean
                val viewModel = receiver as NotificationSettingsViewModel
                val pushState = if (booleanValue) {
                    val status = viewModel.pushPermissionChecker.notifications.permissionStatus()
                    // A status string that matches no entry, compared without case, falls back to
                    // UNDETERMINED.
                    AppPushState.entries.firstOrNull { it.key.equals(status, ignoreCase = true) }
                        ?: AppPushState.UNDETERMINED
                } else {
                    AppPushState.AUTHORISED
                }
                viewModel.stateHolder.state.update { it.copy(appPushState = pushState) }
                // Reads the state back after the update; a false value always maps to AUTHORISED,
                // so the prompt is only dispatched when a permission status was checked and is not
                // authorised.
                if (viewModel.stateHolder.state.value.appPushState != AppPushState.AUTHORISED) {
                    viewModel.events.dispatch(OpenPushPermissionPrompt)
                }
            }
            10 -> {
                val subscription = value as Subscription?
                val repository = receiver as UserRepository
                repository.uiState.update { it.copy(telvaDex = subscription) }
            }
            11 -> {
                (receiver as WebViewStateHolder).lastEvent.set(value as PageEvent)
            }
            12 -> {
                val perksState = value as SelveVanViewState
                val viewModel = receiver as SelveVanViewModel
                viewModel.stateHolder.state.update { perksState }
            }
            13 -> {
                val subscription = value as Subscription?
                val viewModel = receiver as SubscriptionDetailsViewModel
                val stateHolder = viewModel.stateHolder
                // The subscription is stored even when null, and a null one then also marks the
                // load as failed.
                stateHolder.state.update { it.copy(subscription = subscription) }
                if (subscription == null) {
                    stateHolder.state.update { it.copy(loadState = ErrorState()) }
                } else {
                    // Details are loaded in the view model's scope, so the work ends when the view
                    // model is cleared.
                    viewModel.viewModelScope.launch { viewModel.loadDetails(subscription) }
                }
            }
            14 -> {
                // Handled in a separate method; the return ends this emit once it finishes.
                return refreshSubscription(value as Subscription?)
            }
            15 -> {
                val metrics = value as ScreenMetrics
                val observer = receiver as MetricsObserver
                // Listeners are only notified when the metrics actually differ from the last ones.
                if (observer.current != metrics) {
                    observer.current = metrics
                    observer.onChanged()
                }
            }
            16 -> {
                val dto = value as CardDetailsDto?
                val viewModel = receiver as BaristaMenuViewModel
                if (dto == null) {
                    viewModel.uiState.update { it.copy(homeCardDetails = ErrorState()) }
                } else {
                    // The screen view is only logged when card details arrived.
                    val listener = viewModel.analyticsTracker.tracker as CompositeAnalyticsListener
                    val params = ScreenParams.of("barista menu", "home")
                    listener.log(ScreenViewEvent(params))
                    viewModel.uiState.update { it.copy(homeCardDetails = LoadedState(dto)) }
                }
            }
            17 -> {
                // Handled in a separate method; the return ends this emit once it finishes.
                return updateFlag(value as Boolean)
            }
            18 -> {
                val bagState = value as BagState?
                val viewModel = receiver as BagViewModel
                // A null bag state is reported as unavailable and shown as an error.
                if (bagState == null) {
                    viewModel.events.dispatch(BagUnavailableEvent)
                    viewModel.stateHolder.state.update { BagState(ErrorState()) }
                } else {
                    val loadState = bagState.loadState
                    // States other than loaded leave the current bag state unchanged.
                    if (loadState is LoadedState) {
                        val content = loadState.data as BagContent
                        viewModel.stateHolder.state.update { BagState(LoadedState(content)) }
                    }
                }
            }
            19 -> {
                (receiver as EmissionHandler).invoke(value)
            }
            else -> {
                val activity = receiver as MainActivity
                if (value as Boolean) {
                    activity.loggingManager.value
                    // The logging manager is only initialized when the registry has no instance
                    // yet, so repeated true emissions don't initialize it again.
                    if (!InstanceRegistry.isInitialized()) {
                        activity.loggingManager.value.initialize()
                    }
                    val manager = activity.loggingManager.value
                    // Setup only runs once per manager; after the logger is assigned, isReady is
                    // expected to skip this block.
                    if (!manager.isReady()) {
                        if (!InstanceRegistry.isInitialized()) {
                            manager.initialize()
                        }
                        manager.prepare()

                        val reportingConfig = ReportingConfig(3)
                        // Each feature is registered on the default core fetched from the registry
                        // by a null name.
                        val reportingCore = InstanceRegistry.getInstance(null) as SdkCore
                        reportingCore.registerFeature(ReportingFeature(reportingCore, reportingConfig))

                        val logsConfig = LogsConfig()
                        val logsCore = InstanceRegistry.getInstance(null) as SdkCore
                        logsCore.registerFeature(LogsFeature(logsCore, logsConfig))

                        val loggerCore = InstanceRegistry.getInstance(null) as SdkCore
                        // The logs feature is looked up by the name "logs"; if it was not
                        // registered, the logger falls back to a no-op handler instead of failing.
                        val feature = loggerCore.getFeature("logs")
                        var logsFeature: LogsFeature? = null
                        if (feature != null) {
                            logsFeature = (feature as FeatureWrapper).feature as LogsFeature?
                        }
                        val handler: LogHandler
                        if (logsFeature == null) {
                            // Without the logs feature nothing can be sent, so fall back to a no-op handler
                            loggerCore.internalLogger().log(LogLevel.ERROR, LogTarget.USER, MissingLogsFeatureMessage)
                            handler = NoOpLogHandler()
                        } else {
                            handler = RemoteLogHandler(
                                "datadog_log",
                                KeyedStore(loggerCore.name()),
                                loggerCore,
                                logsFeature.dataWriter,
                                RateSampler(100.0f)
                            )
                        }
                        manager.logger = AppLogger(handler)
                    }
                } else {
                    activity.loggingManager.value
                    val store = InstanceRegistry.store
                    // Removal and stop run under the store's lock, so other users of the store
                    // never see the default core half removed.
                    synchronized(store) {
                        @Suppress("UNCHECKED_CAST")
                        val core = (store.items as LinkedHashMap<String, Any?>).remove("_dd.sdk_core.default") as SdkCore?
                        if (core is DefaultSdkCore) {
                            core.stop()
                        }
                    }
                }
            }
        }
    }

    suspend fun refreshSubscription(subscription: Subscription?) {
        val subscriptionViewModel = receiver as SubscriptionViewModel
        val state = subscriptionViewModel.uiState
        subscriptionViewModel.marketConfiguration = subscriptionViewModel.marketConfigRepository.getMarket()

        // Estimates are only fetched for a non-null subscription.
        val updates: EstimateUpdates? = if (subscription == null) {
            null
        } else {
            subscriptionViewModel.estimateUpdatesFetcher.fetch(subscription.id, subscription.planId)
        }
        // A null result keeps whatever estimates were already in the state.
        if (updates != null) {
            state.update { it.copy(estimateUpdates = updates) }
        }

        state.update {
            it.copy(
                subscription = subscription,
                marketConfig = subscriptionViewModel.marketConfiguration,
                isClubEnabled = subscriptionViewModel.clubEligibility.repository.isEnabled(),
            )
        }

        if (subscription != null) {
            // The plan name, icon and price are only overwritten when both a subscription and a
            // club plan exist; otherwise earlier values remain.
            val clubPlan = subscriptionViewModel.marketConfiguration?.solleLix?.plan
            if (clubPlan != null) {
                state.update {
                    it.copy(
                        planName = clubPlan.title,
                        iconName = clubPlan.iconName,
                        price = clubPlan.price.localisedPrice
                    )
                }
            }
        }
    }

    suspend fun updateFlag(flag: Boolean) {
        val h = receiver as HomeViewModel
        val stateHolder = h.uiStateHolder
        // A false flag always shows the banner without reading the feature flag.
        if (!flag) {
            stateHolder.state.update { it.copy(showBanner = true) }
            return
        }
        val v = h.featureFlagRepository.dataSource.isEnabled()
        // Writes only when the flag differs from the shown state, so collectors don't get a
        // redundant update.
        if (v != stateHolder.state.value.showBanner) {
            stateHolder.state.update { it.copy(showBanner = v) }
        }
    }
}
