package app.di12

import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import account.profile.MarketResolver
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import app.analytics.Analytics
import android.app.Application
import android.content.Context
import app.account.AccountRepository
import app.analytics.AnalyticsEventHandler
import app.navigation3.CardActionHolder
import app.market3.MarketSource as SolleLixCardProvider
import app.market3.SolleLixCardResolver
import app.cardcontent.ContentCardDetailViewModel
import app.navigation3.DeepLinkRouter
import navigation.FeatureFlagReader
import analytics.AnalyticsTracker as CardContentSource
import app.market3.MarketCache as SolleLixProvider
import app.telvadex.TelvaDexViewModel
import analytics.AnalyticsTracker as TelvaDexAnalytics
import app.di8.ConfigHolder
import app.filter.FilterPair
import app.context.InvoiceMapper
import app.di13.LazyDefinitionFactory
import app.dependencies.LazyDependencyFactory
import app.dropin.DropInPaymentHelper
import app.rewards4.DualRewardsStore
import app.eligibility.EligibleItemsViewState
import app.howitworks.state.HowItWorksViewState
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.main.MainViewModel
import app.main.MainViewState
import app.managesubscription.CancelSubscriptionViewModel
import app.subscription.CancelSubscriptionUseCase2 as SubmitCancellationUseCase
import billing.viewstate.CancelSubcriptionViewState as CancelSubscriptionViewState
import app.managesubscription.ChangePlanViewModel
import app.subscription5.ReactivationViewModel
import app.subscription5.InvoiceViewModel
import app.subscription.SubscriptionStreamLoader
import dependencies.BaseDependencies
import app.subscription5.SubscriptionPauseViewModel
import app.market.MarketConfigRepository
import app.market.MarketConfigRepository as MarketConfigProvider
import app.model.PairedHolder
import app.model.PairedHolderB
import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import app.model.SecondaryHolder
import app.model.TertiaryHolder
import app.order.state.IdleState
import app.ordernow.OrderNowViewModel
import app.nativecontent.OrderNowService as BillingHistoryItem
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentFlow
import app.perks.PerksViewModel
import app.planselector.PlanSelectorViewModel
import app.selvevan.SelveVanViewModel
import app.selvevan.model.FooterText
import app.selvevan.model.GetMorePerksText
import app.selvevan.model.HowItWorksText
import app.selvevan.model.SelveVanIntroViewState
import app.selvevan.model.SayHelloText
import app.market2.AppPushState
import app.receiver.IntentFilterEvent
import app.rewards.RewardsViewModel
import app.rewards.viewstate.PastRewardsViewState
import app.screens.ScreenDependencies
import app.session.CredentialLauncher
import app.session.RefreshSessionUseCase
import app.state.StateHolder
import app.subscription.AnalyticsHub
import app.subscription.AvailablePlanFetcher
import app.subscription.CancelSubscriptionUseCase
import app.subscription.ChangePlanUseCase
import app.subscription.ClickAndCollectChecker
import app.subscription.CommentSubmitter
import app.subscription.CouponRemover
import app.subscription.CouponRepository
import app.subscription.CouponService
import app.subscription.DeepLinkHandler
import app.subscription.EstimateUpdatesFetcher
import app.subscription.InvoicesFetcher
import app.subscription.MarketRepository
import app.subscription.NotificationStore
import app.subscription.PastRewardsFetcher
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseMapper
import app.subscription.PauseResponseFetcher
import app.subscription.PriceFormatter
import app.subscription.ReactivationFetcher
import app.subscription.RemoteConfig
import app.subscription.SessionRepository
import app.subscription.SubscriptionBagBuilder
import app.subscription.SubscriptionFetcher
import app.subscription.TaxRegionRepository
import app.services.ServiceHolder
import app.subscription.model.PlanSelectorContent
import app.di5.InitialState as ColorScheme
import app.di5.ThemeConfig
import app.session2.SessionClock
import auth.AuthRepository
import auth.AuthStore
import billing.viewstate.BillingHistoryViewState
import billing.viewstate.PauseSubscriptionViewState
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valranor.android.shared.common.domain.model.market.Market
import app.device.DeviceInfo
import logging.ErrorLogger
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import featureflags.FeatureFlagStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import pricing.repository.CardPriceRepository
import analytics.AnalyticsProvider
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import app.navigation.Navigator
import session.LocaleSource
import app.flag.ToggleState
import analytics.AnalyticsTracker
import java.util.Locale

/**
 * Koin `single` and `viewModel` definitions; [kind] selects which instance is built.
 */
class DefinitionFactory(val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Every branch resolves with qualifier = null and parameters = null, so it gets the
     * unqualified definition and sends no runtime arguments. The parametersHolder passed in here
     * is never read. The result is typed Any, so the caller must register each kind under the type
     * its branch builds; a mismatch only surfaces as a cast failure when the instance is used.
     * Each scope.get runs eagerly when this method runs, and the first dependency with no
     * definition stops construction of the whole object.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = when (kind) {
        0 -> {
            LocalizedTextProvider(
                scope.get<Context>(qualifier = null, parameters = null)
            )
        }

        1 -> {
            Analytics(scope.get<CompositeAnalyticsListener>(qualifier = null, parameters = null))
        }

        2 -> {
            // ScreenDependencies takes featureFlags before authRepository, and localeSource after
            // marketResolver. The constructor's parameter order governs, not the order of these
            // fetches.
            val authRepository = scope.get<AuthRepository>(qualifier = null, parameters = null)
            val featureFlags = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val checkoutViewModelFactory = scope.get<CheckoutViewModelFactory>(qualifier = null, parameters = null)
            val localeSource = scope.get<LocaleSource>(qualifier = null, parameters = null)
            val marketResolver = scope.get<MarketResolver>(qualifier = null, parameters = null)
            val accountRepository = scope.get<AccountRepository>(qualifier = null, parameters = null)
            val sessionClock = scope.get<SessionClock>(qualifier = null, parameters = null)
            ScreenDependencies(
                featureFlags,
                authRepository,
                checkoutViewModelFactory,
                marketResolver,
                localeSource,
                accountRepository,
                sessionClock,
            )
        }

        3 -> {
            BaseDependencies(
                scope.get<PrimaryHolder>(qualifier = null, parameters = null),
                scope.get<MarketConfigRepository>(qualifier = null, parameters = null),
            )
        }

        4 -> {
            // FirebaseApp.getInstance() throws if the default Firebase app has not been
            // initialised yet, so this must not be resolved before that happens. A null from the
            // component lookup becomes a NullPointerException with a message, so the definition
            // never yields null.
            FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

        5 -> {
            // Waits for a CredentialLauncher with its thirteen lazy dependencies (the built one takes none) and the types of LazyDependencyFactory's ids 13 to 25, which no caller shows.
            /*
            // The indices are not in ascending order, and each one picks a specific kind from
            // LazyDependencyFactory for the argument slot it sits in. Reordering these lines
            // changes which dependency lands in which constructor parameter. Nothing behind these
            // lazies is built until its value is first read, so building a CredentialLauncher
            // resolves none of them.
            CredentialLauncher(
                lazy(LazyDependencyFactory(scope, 13)),
                lazy(LazyDependencyFactory(scope, 17)),
                lazy(LazyDependencyFactory(scope, 18)),
                lazy(LazyDependencyFactory(scope, 19)),
                lazy(LazyDependencyFactory(scope, 15)),
                lazy(LazyDependencyFactory(scope, 21)),
                lazy(LazyDependencyFactory(scope, 22)),
                lazy(LazyDependencyFactory(scope, 24)),
                lazy(LazyDependencyFactory(scope, 20)),
                lazy(LazyDependencyFactory(scope, 25)),
                lazy(LazyDependencyFactory(scope, 14)),
                lazy(LazyDependencyFactory(scope, 16)),
                lazy(LazyDependencyFactory(scope, 23)),
            )
            */
            Unit
        }

        6 -> {
            // The second argument is a plain Int passed as-is, separate from the lazy built with
            // the same number.
            AnalyticsEventHandler(
                lazy(LazyDefinitionFactory(scope, 9)),
                9,
            )
        }

        7 -> {
            // Nothing is taken from the scope, so each call returns a new, independent AuthStore.
            AuthStore()
        }

        8 -> {
            // Waits for SessionCleaner (app/session3, not built) and registered PairedHolder and PairedHolderB; the account module builds RefreshSessionUseCase meanwhile.
            /*
            // The fetch order differs from the constructor order (accountRepository is fetched
            // first, but authRepository is passed first). Only the argument list below decides
            // which value goes where. Kind 10 of LazyDefinitionFactory stays unresolved until
            // RefreshSessionUseCase first reads it.
            val accountRepository = scope.get<AccountRepository>(qualifier = null, parameters = null)
            val authRepository = scope.get<AuthRepository>(qualifier = null, parameters = null)
            val profileLoader = scope.get<ProfileLoader>(qualifier = null, parameters = null)
            val sessionTracker = scope.get<SessionTracker>(qualifier = null, parameters = null)
            val sessionCleaner = scope.get<SessionCleaner>(qualifier = null, parameters = null)
            val credentialLauncher = scope.get<CredentialLauncher>(qualifier = null, parameters = null)
            val pairedHolder = scope.get<PairedHolder>(qualifier = null, parameters = null)
            val pairedHolderB = scope.get<PairedHolderB>(qualifier = null, parameters = null)
            RefreshSessionUseCase(
                authRepository,
                accountRepository,
                profileLoader,
                sessionTracker,
                sessionCleaner,
                credentialLauncher,
                pairedHolder,
                pairedHolderB,
                lazy(LazyDefinitionFactory(scope, 10)),
            )
            */
            Unit
        }

        9 -> {
            // All three inputs are deferred, so constructing this repository resolves nothing from
            // the scope until a value is first read.
            CardPriceRepository(
                lazy(LazyDefinitionFactory(scope, 3)),
                lazy(LazyDefinitionFactory(scope, 4)),
                lazy(LazyDefinitionFactory(scope, 5)),
            )
        }

        10 -> {
            // The Context is resolved at once, while the other three inputs wait until first use.
            // Creating this repository therefore does not build kinds 11–13 of
            // LazyDefinitionFactory.
            MarketConfigRepository(
                scope.get<Context>(qualifier = null, parameters = null),
                lazy(LazyDefinitionFactory(scope, 11)),
                lazy(LazyDefinitionFactory(scope, 12)),
                lazy(LazyDefinitionFactory(scope, 13)),
            )
        }

        11 -> {
            // The default locale is read once, when this definition runs. An instance already
            // built does not see a later change to the JVM default locale.
            Locale.getDefault()
        }

        12 -> {
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val authRepository = scope.get<AuthRepository>(qualifier = null, parameters = null)
            val credentialLauncher = scope.get<CredentialLauncher>(qualifier = null, parameters = null)
            val featureFlags = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val marketRepository = scope.get<MarketConfigRepository>(qualifier = null, parameters = null)
            val quaternaryHolder = scope.get<QuaternaryHolder>(qualifier = null, parameters = null)
            val solleLixProvider = scope.get<SolleLixProvider>(qualifier = null, parameters = null)
            val receiptHolderD = scope.get<ReceiptHolderD>(qualifier = null, parameters = null)
            val receiptHolderC = scope.get<ReceiptHolderC>(qualifier = null, parameters = null)
            val solleLixCardProvider = scope.get<SolleLixCardProvider>(qualifier = null, parameters = null)
            val dualRewardsStore = scope.get<DualRewardsStore>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val primaryHolder = scope.get<PrimaryHolder>(qualifier = null, parameters = null)
            val profileFetcher = scope.get<ProfileFetcher>(qualifier = null, parameters = null)
            val receiptHolderB = scope.get<ReceiptHolderB>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            val secondaryHolder = scope.get<SecondaryHolder>(qualifier = null, parameters = null)
            val cardPriceRepository = scope.get<CardPriceRepository>(qualifier = null, parameters = null)
            val marketConfigProvider = scope.get<MarketConfigProvider>(qualifier = null, parameters = null)
            val checkoutViewModelFactory = scope.get<CheckoutViewModelFactory>(qualifier = null, parameters = null)
            val analyticsTracker = scope.get<AnalyticsTracker>(qualifier = null, parameters = null)
            val deviceInfo = scope.get<DeviceInfo>(qualifier = null, parameters = null)
            val tertiaryHolder = scope.get<TertiaryHolder>(qualifier = null, parameters = null)
            val cacheReader = scope.get<CacheReader>(qualifier = null, parameters = null)
            // The initial state is a fixed literal, created fresh on every call and built from no
            // resolved dependency. Each MainViewModel therefore starts from its own StateHolder,
            // not a shared one.
            val initialState = StateHolder(
                MainViewState(
                    null,
                    "",
                    "",
                    true,
                    AppPushState.UNDETERMINED,
                    null,
                    false,
                    false,
                    "",
                    null,
                    false
                )
            )
            val analyticsProvider = scope.get<AnalyticsProvider>(qualifier = null, parameters = null)
            // The lazy slots take kinds 26–29 from LazyDependencyFactory and 1, 0, 2 from
            // LazyDefinitionFactory, in that order. Each index is tied to its position, so 1, 0, 2
            // must not be sorted. Arguments are positional, so they follow the constructor's
            // parameter order, not the order of the scope.get calls above.
            MainViewModel(
                navigator,
                lazy(LazyDependencyFactory(scope, 26)),
                authRepository,
                credentialLauncher,
                featureFlags,
                marketRepository,
                marketConfigProvider,
                quaternaryHolder,
                solleLixProvider,
                receiptHolderD,
                receiptHolderC,
                solleLixCardProvider,
                receiptHolderB,
                dualRewardsStore,
                priceFormatter,
                primaryHolder,
                profileFetcher,
                translationResolver,
                secondaryHolder,
                cardPriceRepository,
                checkoutViewModelFactory,
                deviceInfo,
                analyticsTracker,
                lazy(LazyDependencyFactory(scope, 27)),
                lazy(LazyDependencyFactory<Any>(scope, 28)),
                lazy(LazyDependencyFactory<Any>(scope, 29)),
                tertiaryHolder,
                cacheReader,
                lazy(LazyDefinitionFactory(scope, 1)),
                lazy(LazyDefinitionFactory(scope, 0)),
                lazy(LazyDefinitionFactory(scope, 2)),
                analyticsProvider,
                initialState,
            )
        }

        13 -> {
            // Waits for ThemeViewModel and ColorSchemeHolder, which exist nowhere.
            /*
            // Kinds 6, 7 and 8 of LazyDefinitionFactory are deferred. Only FeatureFlagStore is
            // resolved when the view model is built.
            ThemeViewModel(
                scope.get<FeatureFlagStore>(qualifier = null, parameters = null),
                lazy(LazyDefinitionFactory(scope, 6)),
                lazy(LazyDefinitionFactory(scope, 7)),
                lazy(LazyDefinitionFactory(scope, 8)),
                StateHolder(ColorSchemeHolder(ColorScheme)),
            )
            */
            Unit
        }

        14 -> {
            // The state holder is created before any dependency is fetched, so it is ready even
            // though it is passed second to last.
            val initialState = StateHolder<app.order.state.OrderNowState>(IdleState)
            val analytics = scope.get<Analytics>(qualifier = null, parameters = null)
            val billingHistoryItem = scope.get<BillingHistoryItem>(qualifier = null, parameters = null)
            val cardActionHolder = scope.get<CardActionHolder>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            val analyticsProvider = scope.get<AnalyticsProvider>(qualifier = null, parameters = null)
            OrderNowViewModel(
                billingHistoryItem,
                translationResolver,
                analytics,
                cardActionHolder,
                initialState,
                analyticsProvider,
            )
        }

        15 -> {
            // Waits for NavigationHandler, which exists nowhere.
            /*
            NavigationHandler(scope.get<Navigator>(qualifier = null, parameters = null))
            */
            Unit
        }

        16 -> {
            val pastRewardsFetcher = scope.get<PastRewardsFetcher>(qualifier = null, parameters = null)
            val intentFilterEvent = scope.get<IntentFilterEvent>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            PerksViewModel(
                pastRewardsFetcher,
                translationResolver,
                intentFilterEvent,
                StateHolder(PastRewardsViewState(ColorScheme)),
            )
        }

        17 -> {
            val configHolder = scope.get<ConfigHolder>(qualifier = null, parameters = null)
            val clickAndCollectChecker = scope.get<ClickAndCollectChecker>(qualifier = null, parameters = null)
            val filterPair = scope.get<FilterPair>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            RewardsViewModel(
                configHolder,
                clickAndCollectChecker,
                translationResolver,
                filterPair,
                StateHolder(EligibleItemsViewState(ColorScheme, false)),
            )
        }

        18 -> {
            PlanSelectorViewModel(
                scope.get<Navigator>(qualifier = null, parameters = null),
                scope.get<MarketConfigRepository>(qualifier = null, parameters = null),
                scope.get<TaxRegionRepository>(qualifier = null, parameters = null),
                scope.get<ServiceHolder>(qualifier = null, parameters = null),
                scope.get<TranslationResolver>(qualifier = null, parameters = null),
                StateHolder(PlanSelectorContent(ColorScheme)),
            )
        }

        19 -> {
            // Only the EventCallback registered under the "selvevan" qualifier matches here. An
            // unqualified EventCallback definition is not used as a fallback.
            SelveVanViewModel(
                scope.get<EventCallback>(qualifier = StringQualifier("selvevan"), parameters = null),
                scope.get<TranslationResolver>(qualifier = null, parameters = null),
                StateHolder(
                    SelveVanIntroViewState(
                        SayHelloText("", ""),
                        HowItWorksText("", "", "", "", "", "", "", "", ""),
                        GetMorePerksText(""),
                        FooterText("", "")
                    )
                ),
            )
        }

        20 -> {
            TelvaDexViewModel(
                scope.get<Navigator>(qualifier = null, parameters = null),
                scope.get<TelvaDexAnalytics>(qualifier = null, parameters = null),
                scope.get<FeatureFlagStore>(qualifier = null, parameters = null),
                scope.get<SolleLixCardResolver>(qualifier = null, parameters = null),
                scope.get<MarketConfigProvider>(qualifier = null, parameters = null),
                scope.get<TranslationResolver>(qualifier = null, parameters = null),
                scope.get<FeatureFlagReader>(qualifier = null, parameters = null),
                StateHolder(HowItWorksViewState(false, false, ThemeConfig)),
            )
        }

        21 -> {
            InvoiceViewModel(
                scope.get<Navigator>(qualifier = null, parameters = null),
                scope.get<InvoicesFetcher>(qualifier = null, parameters = null),
                scope.get<SubscriptionStreamLoader>(qualifier = null, parameters = null),
                scope.get<ErrorLogger>(qualifier = null, parameters = null),
                scope.get<InvoiceMapper>(qualifier = null, parameters = null),
                StateHolder(BillingHistoryViewState(ColorScheme, ColorScheme, ColorScheme)),
            )
        }

        22 -> {
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val application = scope.get<Application>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val invoicesFetcher = scope.get<InvoicesFetcher>(qualifier = null, parameters = null)
            val submitCancellationUseCase = scope.get<SubmitCancellationUseCase>(qualifier = null, parameters = null)
            val commentSubmitter = scope.get<CommentSubmitter>(qualifier = null, parameters = null)
            val marketConfigProvider = scope.get<MarketConfigProvider>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            val errorLogger = scope.get<ErrorLogger>(qualifier = null, parameters = null)
            // The initial cancellation state always carries the UNITED_KINGDOM market's locale,
            // whatever the device or default locale is at the time.
            val locale = Market.UNITED_KINGDOM.locale
            CancelSubscriptionViewModel(
                application,
                navigator,
                priceFormatter,
                invoicesFetcher,
                submitCancellationUseCase,
                commentSubmitter,
                marketConfigProvider,
                translationResolver,
                errorLogger,
                StateHolder(CancelSubscriptionViewState(ColorScheme, null, true, ColorScheme, locale, "")),
            )
        }

        23 -> {
            // Waits for app.subscribe's SubscriptionViewModel, SubscriptionPresenter, PaymentItemProvider and PaymentResultHandler, which exist nowhere.
            /*
            val application = scope.get<Application>(qualifier = null, parameters = null)
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val subscriptionBagBuilder = scope.get<SubscriptionBagBuilder>(qualifier = null, parameters = null)
            val marketRepository = scope.get<MarketRepository>(qualifier = null, parameters = null)
            val marketConfigProvider = scope.get<MarketConfigProvider>(qualifier = null, parameters = null)
            val subscriptionPresenter = scope.get<SubscriptionPresenter>(qualifier = null, parameters = null)
            val eventRouter = scope.get<EventRouter>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val paymentItemProvider = scope.get<PaymentItemProvider>(qualifier = null, parameters = null)
            val paymentAccountResolver = scope.get<PaymentAccountResolver>(qualifier = null, parameters = null)
            val paymentResultHandler = scope.get<PaymentResultHandler>(qualifier = null, parameters = null)
            val remoteConfig = scope.get<RemoteConfig>(qualifier = null, parameters = null)
            val deepLinkHandler = scope.get<DeepLinkHandler>(qualifier = null, parameters = null)
            val featureFlagStore = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val dropInPaymentHelper = scope.get<DropInPaymentHelper>(qualifier = null, parameters = null)
            val couponRepository = scope.get<CouponRepository>(qualifier = null, parameters = null)
            val couponService = scope.get<CouponService>(qualifier = null, parameters = null)
            val sessionRepository = scope.get<SessionRepository>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            // This is a Lazy, not the resolved object. Kind 14 of LazyDefinitionFactory is only
            // built once SubscriptionViewModel reads it.
            val subscription = lazy(LazyDefinitionFactory(scope, 14))
            val toggleState = scope.get<ToggleState>(qualifier = null, parameters = null)
            SubscriptionViewModel(
                application,
                navigator,
                subscriptionBagBuilder,
                marketRepository,
                couponRepository,
                couponService,
                sessionRepository,
                marketConfigProvider,
                subscriptionPresenter,
                paymentItemProvider,
                paymentResultHandler,
                eventRouter,
                priceFormatter,
                remoteConfig,
                deepLinkHandler,
                featureFlagStore,
                translationResolver,
                dropInPaymentHelper,
                paymentAccountResolver,
                subscription,
                toggleState,
            )
            */
            Unit
        }

        24 -> {
            // Waits for ReactivationStateStore, which exists nowhere; the subscription module builds ReactivationViewModel meanwhile.
            /*
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val marketRepository = scope.get<MarketConfigRepository>(qualifier = null, parameters = null)
            val paymentFlow = scope.get<PaymentFlow>(qualifier = null, parameters = null)
            val reactivationStateStore = scope.get<ReactivationStateStore>(qualifier = null, parameters = null)
            val marketConfigProvider = scope.get<MarketConfigProvider>(qualifier = null, parameters = null)
            val remoteConfig = scope.get<RemoteConfig>(qualifier = null, parameters = null)
            val deepLinkHandler = scope.get<DeepLinkHandler>(qualifier = null, parameters = null)
            val featureFlagStore = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val errorLogger = scope.get<ErrorLogger>(qualifier = null, parameters = null)
            val estimateUpdatesFetcher = scope.get<EstimateUpdatesFetcher>(qualifier = null, parameters = null)
            val cancelSubscriptionUseCase = scope.get<CancelSubscriptionUseCase>(qualifier = null, parameters = null)
            val reactivationFetcher = scope.get<ReactivationFetcher>(qualifier = null, parameters = null)
            val couponRemover = scope.get<CouponRemover>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            // The last argument is deferred, so kind 15 of LazyDefinitionFactory is not built with
            // the view model.
            ReactivationViewModel(
                navigator,
                priceFormatter,
                marketRepository,
                marketConfigProvider,
                paymentFlow,
                reactivationStateStore,
                couponRemover,
                reactivationFetcher,
                cancelSubscriptionUseCase,
                remoteConfig,
                deepLinkHandler,
                featureFlagStore,
                errorLogger,
                estimateUpdatesFetcher,
                translationResolver,
                lazy(LazyDefinitionFactory(scope, 15)),
            )
            */
            Unit
        }

        25 -> {
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val application = scope.get<Application>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val pauseResponseFetcher = scope.get<PauseResponseFetcher>(qualifier = null, parameters = null)
            val pauseMapper = scope.get<PauseMapper>(qualifier = null, parameters = null)
            val commentSubmitter = scope.get<CommentSubmitter>(qualifier = null, parameters = null)
            val featureFlagStore = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val errorLogger = scope.get<ErrorLogger>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            val pauseEligibilityChecker = scope.get<PauseEligibilityChecker>(qualifier = null, parameters = null)
            SubscriptionPauseViewModel(
                navigator,
                application,
                pauseEligibilityChecker,
                priceFormatter,
                pauseResponseFetcher,
                pauseMapper,
                commentSubmitter,
                featureFlagStore,
                errorLogger,
                translationResolver,
                StateHolder(PauseSubscriptionViewState(ColorScheme, null, null, false, ColorScheme)),
            )
        }

        26 -> {
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val priceFormatter = scope.get<PriceFormatter>(qualifier = null, parameters = null)
            val changePlanUseCase = scope.get<ChangePlanUseCase>(qualifier = null, parameters = null)
            val analyticsHub = scope.get<AnalyticsHub>(qualifier = null, parameters = null)
            val subscriptionFetcher = scope.get<SubscriptionFetcher>(qualifier = null, parameters = null)
            val availablePlanFetcher = scope.get<AvailablePlanFetcher>(qualifier = null, parameters = null)
            val estimateUpdatesFetcher = scope.get<EstimateUpdatesFetcher>(qualifier = null, parameters = null)
            val marketRepository = scope.get<MarketConfigRepository>(qualifier = null, parameters = null)
            val errorLogger = scope.get<ErrorLogger>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            ChangePlanViewModel(
                navigator,
                priceFormatter,
                changePlanUseCase,
                availablePlanFetcher,
                analyticsHub,
                subscriptionFetcher,
                translationResolver,
                estimateUpdatesFetcher,
                marketRepository,
                errorLogger,
            )
        }

        27 -> {
            val navigator = scope.get<Navigator>(qualifier = null, parameters = null)
            val deepLinkRouter = scope.get<app.navigation.DeepLinkHandler>(qualifier = null, parameters = null)
            val featureFlags = scope.get<FeatureFlagStore>(qualifier = null, parameters = null)
            val solleLixCardResolver = scope.get<SolleLixCardResolver>(qualifier = null, parameters = null)
            val notificationStore = scope.get<NotificationStore>(qualifier = null, parameters = null)
            val marketConfigProvider = scope.get<MarketConfigProvider>(qualifier = null, parameters = null)
            val cardContentSource = scope.get<CardContentSource>(qualifier = null, parameters = null)
            val dualRewardsStore = scope.get<DualRewardsStore>(qualifier = null, parameters = null)
            val translationResolver = scope.get<TranslationResolver>(qualifier = null, parameters = null)
            val featureFlagReader = scope.get<FeatureFlagReader>(qualifier = null, parameters = null)
            ContentCardDetailViewModel(
                navigator,
                deepLinkRouter,
                featureFlags,
                solleLixCardResolver,
                notificationStore,
                marketConfigProvider,
                translationResolver,
                cardContentSource,
                featureFlagReader,
                dualRewardsStore,
            )
        }

        28 -> {
            // Waits for PlanSelectorDataSource, which exists nowhere.
            /*
            PlanSelectorDataSource(
                scope.get<MarketConfigRepository>(qualifier = null, parameters = null),
                scope.get<TranslationResolver>(qualifier = null, parameters = null),
            )
            */
            Unit
        }

        else -> {
            // This branch catches kind 28's successors and every value outside 0..28, negative
            // ones included. An unknown kind silently builds an InvoiceMapper instead of failing,
            // so a mistyped kind in a registration goes unnoticed until the cast.
            InvoiceMapper(
                scope.get<Context>(qualifier = null, parameters = null),
            )
        }
    }
}
