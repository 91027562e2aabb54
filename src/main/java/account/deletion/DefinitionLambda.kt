package account.deletion

import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import org.koin.core.parameter.ParametersHolder
import androidx.compose.runtime.Composer
import account.profile.MarketPreferencesSaver
import account.profile.PreferencesLoader
import account.profile.ProfileFetcher
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import analytics.AnalyticsProvider
import app.bag4.BagLoader
import app.bag2.BagRepository
import app.bag4.BagSubmitter
import app.bag4.SessionRefresher
import app.navigation3.CardActionHolder
import app.checkout.CheckoutViewModel
import app.di13.LazyDefinitionFactory
import dispatchers.CoroutineDispatchers
import app.dropin.DropInPaymentHelper
import app.session4.ErrorEvents
import app.home.cards.HomeCardsRepository
import app.home4.HomeCardLoader
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.market3.MarketOpenChecker
import app.market3.SubscriptionTermChecker
import app.marketconfig.MarketConfigProvider
import app.model.SecondaryHolder
import app.navigation.Navigator
import places.result.NavigationRouter
import app.orders.OrderTracker
import app.payment.PaymentDataRepository
import app.payment.PaymentRepository
import app.payment2.InMemoryPaymentDataStore
import app.payment2.PaymentDataStore
import app.payment2.PaymentDataStoreImpl
import app.market2.AppPushState
import app.home3.HomeViewModel
import app.home3.NavigationViewModel
import app.session.CredentialLauncher
import app.session.RefreshSessionUseCase
import app.session2.SessionClock
import app.dorrarex.SelectShopViewModel
import app.dorrarex.SelectShopViewState
import app.shops.BusyFlag
import app.shops.ShopListLoader
import app.state.StateHolder
import app.subscription.PriceFormatter
import app.viewstate.AccountViewState
import app.viewstate.MarketingPreferencesViewState
import auth.AuthRepository
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import featureflags.FeatureFlagStore
import java.util.Locale
import kotlin.coroutines.CoroutineContext

// Dependency definitions and composable restart lambdas, chosen by caseIndex.
class DefinitionLambda(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The first argument is ignored; only caseIndex decides which branch runs.
     */
    constructor(unused: Int, caseIndex: Int) : this(caseIndex)

    override fun invoke(param0: Any?, param1: Any?): Any? {
        // Each index selects one branch. Indexes 0, 1 and 20-24 expect (Composer, Int) and return
        // Unit. Indexes 14-16 work on coroutine contexts. The rest expect (Scope, ParametersHolder).
        // Passing the wrong pair of types fails with ClassCastException at the first cast.
        return when(caseIndex.toInt()) {
            0 -> {
                // Waits for a Compose body (the runtime's updateChangedFlags under an R8 name).
                /*
                val scope = param0 as Composer
                // changed is cast but never used; the call always passes Z.b_2.t(1) instead.
                val changed = param1 as Int
                SettingsPageDefault(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            1 -> {
                // Waits for a Compose body (the runtime's updateChangedFlags under an R8 name).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                SettingsPage(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            2 -> {
                // Waits for ConfigService, VersionInfo, which exist nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val versionInfo = scope.get<VersionInfo>(VersionInfo::class, null, null)
                ConfigService(versionInfo)
                */
                Unit
            }
            3 -> {
                // Waits for AnalyticsCoordinator, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val baseDependencies = scope.get<BaseDependencies>(BaseDependencies::class, null, null)
                val compositeAnalyticsListener = scope.get<CompositeAnalyticsListener>(CompositeAnalyticsListener::class, null, null)
                AnalyticsCoordinator(baseDependencies, compositeAnalyticsListener)
                */
                Unit
            }
            4 -> {
                // Waits for TranslationFormatter, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                // lazy defers each LazyDefinitionFactory until its value is first read, and then
                // runs it at most once. Building six of them here does no work up front.
                val firstDependency = lazy(LazyDefinitionFactory(scope, 23))
                val secondDependency = lazy(LazyDefinitionFactory(scope, 24))
                val thirdDependency = lazy(LazyDefinitionFactory(scope, 25))
                val fourthDependency = lazy(LazyDefinitionFactory(scope, 26))
                val fifthDependency = lazy(LazyDefinitionFactory(scope, 27))
                val sixthDependency = lazy(LazyDefinitionFactory(scope, 28))
                // The default locale is read once, when this TranslationFormatter is built. A
                // later change to the JVM default is not seen by this instance.
                val locale = Locale.getDefault()
                // Arguments are positional, and the sixth lazy goes into the fourth slot. Keep
                // each factory index matched to the parameter it feeds, not to the order of the
                // local declarations.
                TranslationFormatter(firstDependency, secondDependency, thirdDependency, sixthDependency, fourthDependency, fifthDependency, locale)
                */
                Unit
            }
            5 -> {
                // Waits for DropInLazyFactory, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val androidContext = scope.get<Context>(Context::class, null, null)
                // DropInLazyFactory indexes 3-7 are used here and 0-2 in PaymentRepository, so the
                // two definitions do not share an index.
                val firstDependency = lazy(DropInLazyFactory(scope, 3))
                val coroutineDispatchers = scope.get<CoroutineDispatchers>(CoroutineDispatchers::class, null, null)
                val secondDependency = lazy(DropInLazyFactory(scope, 4))
                val thirdDependency = lazy(DropInLazyFactory(scope, 5))
                val fourthDependency = lazy(DropInLazyFactory(scope, 6))
                val fifthDependency = lazy(DropInLazyFactory(scope, 7))
                val featureFlagStore = scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null)
                DropInPaymentHelper(androidContext, firstDependency, coroutineDispatchers, secondDependency, thirdDependency, fourthDependency, fifthDependency, featureFlagStore)
                */
                Unit
            }
            6 -> {
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                // Needs nothing from scope; params is unused in this and the other no-argument
                // definitions.
                CoroutineDispatchers()
            }
            7 -> {
                // Waits for GsonHolder, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val gson = scope.get<j_2>(j_2::class, null, null)
                GsonHolder(gson)
                */
                Unit
            }
            8 -> {
                // Waits for EmptyPaymentDataStore, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                EmptyPaymentDataStore()
                */
                Unit
            }
            9 -> {
                // Waits for SharedPrefsPaymentDataStore, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val androidContext2 = scope.get<Context>(Context::class, null, null)
                SharedPrefsPaymentDataStore(androidContext2)
                */
                Unit
            }
            10 -> {
                // Waits for DropInLazyFactory, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val firstDependency = lazy(LazyDefinitionFactory(scope, 29))
                // LazyDefinitionFactory and DropInLazyFactory are both used here. Their index
                // spaces are separate, so index 0 here does not refer to index 0 of the other
                // factory.
                val secondDependency = lazy(DropInLazyFactory(scope, 0))
                val thirdDependency = lazy(DropInLazyFactory(scope, 1))
                val fourthDependency = lazy(DropInLazyFactory(scope, 2))
                PaymentRepository(firstDependency, secondDependency, thirdDependency, fourthDependency)
                */
                Unit
            }
            11 -> {
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                InMemoryPaymentDataStore()
            }
            12 -> {
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val androidContext3 = scope.get<Context>(Context::class, null, null)
                PaymentDataStoreImpl(androidContext3)
            }
            13 -> {
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                // Both lookups ask for PaymentDataStore. Only the string given to Wo.b_2 tells
                // them apart, so "memory" and "disk" must match the names used where the two
                // stores are registered.
                val qualifier = StringQualifier("memory")
                val paymentDataStore = scope.get<PaymentDataStore>(PaymentDataStore::class, qualifier, null)
                val qualifier2 = StringQualifier("disk")
                val paymentDataStore2 = scope.get<PaymentDataStore>(PaymentDataStore::class, qualifier2, null)
                // Positional: the "memory" store goes first and the "disk" store second. Swapping
                // the locals swaps their roles inside PaymentDataRepository.
                PaymentDataRepository(paymentDataStore, paymentDataStore2)
            }
            14 -> {
                // Ignores the element and returns the accumulator unchanged. Folded over a
                // context, the result is just the initial Boolean.
                val receiver = param0 as Boolean
                val element = param1 as CoroutineContext.Element
                receiver
            }
            15 -> {
                val receiver = param0 as CoroutineContext
                val context = param1 as CoroutineContext.Element
                // In CoroutineContext.plus, an element whose key is already present replaces the
                // old one. A fold built on this keeps the last element for each key.
                receiver.plus(context)
            }
            16 -> {
                val receiver = param0 as CoroutineContext
                val context = param1 as CoroutineContext.Element
                receiver.plus(context)
            }
            17 -> {
                // Waits for ColorScheme, HomeState, LoadingStatus, PushPermissionHolder, ReceiptHolder, ReceiptStore, which exist nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val navigator = scope.get<Navigator>(Navigator::class, null, null)
                val credentialLauncher = scope.get<CredentialLauncher>(CredentialLauncher::class, null, null)
                val profileFetcher = scope.get<ProfileFetcher>(ProfileFetcher::class, null, null)
                val priceFormatter = scope.get<PriceFormatter>(PriceFormatter::class, null, null)
                // This screen's EventCallback is selected by "account". The marketing preferences
                // and delete account definitions use their own strings, so each screen gets its
                // own callback binding.
                val qualifier3 = StringQualifier("account")
                val eventCallback = scope.get<EventCallback>(EventCallback::class, qualifier3, null)
                val marketConfigRepository = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val featureFlagStore2 = scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null)
                val receiptStore = scope.get<ReceiptStore>(ReceiptStore::class, null, null)
                val receiptHolder = scope.get<ReceiptHolder>(ReceiptHolder::class, null, null)
                val homeState = scope.get<HomeState>(HomeState::class, null, null)
                val marketOpenChecker = scope.get<MarketOpenChecker>(MarketOpenChecker::class, null, null)
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val translationResolver = scope.get<TranslationResolver>(TranslationResolver::class, null, null)
                val subscriptionTermChecker = scope.get<SubscriptionTermChecker>(SubscriptionTermChecker::class, null, null)
                val refreshSessionUseCase = scope.get<RefreshSessionUseCase>(RefreshSessionUseCase::class, null, null)
                val translationLookup = scope.get<TranslationLookup>(TranslationLookup::class, null, null)
                val secondaryHolder = scope.get<SecondaryHolder>(SecondaryHolder::class, null, null)
                val pushPermissionHolder = scope.get<PushPermissionHolder>(PushPermissionHolder::class, null, null)
                val sessionClock = scope.get<SessionClock>(SessionClock::class, null, null)
                // Initial state before any data arrives: no items, LoadingStatus, and the push
                // state UNDETERMINED. The trailing locale tag is fixed at "en-GB" in this first
                // state.
                val emptyItems = emptyList<Nothing>()
                val placemarkStatus = AppPushState.UNDETERMINED
                val defaultInstance = ColorScheme.DEFAULT
                val appDisclaimerStatus = LoadingStatus
                // Thirteen positional arguments; the Boolean flags must stay in this exact order
                // to keep their meaning.
                val accountViewState = AccountViewState(emptyItems, defaultInstance, appDisclaimerStatus, null, null, true, placemarkStatus, false, false, null, false, false, "en-GB")
                // The ViewModel receives its state through this StateHolder, so the first emitted
                // state is accountViewState.
                val stateHolder = StateHolder(accountViewState)
                // refreshSessionUseCase is passed third, although it is looked up later; the
                // lookup order does not matter, only the argument order.
                HomeViewModel(navigator, credentialLauncher, refreshSessionUseCase, profileFetcher, priceFormatter, eventCallback, marketConfigRepository, featureFlagStore2, receiptStore, receiptHolder, homeState, subscriptionTermChecker, marketOpenChecker, authRepository, translationResolver, translationLookup, secondaryHolder, pushPermissionHolder, sessionClock, stateHolder)
                */
                Unit
            }
            18 -> {
                // Waits for ColorScheme, MarketingPreferencesViewModel, which exist nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val qualifier4 = StringQualifier("marketing_prefs")
                val eventCallback2 = scope.get<EventCallback>(EventCallback::class, qualifier4, null)
                val translationResolver2 = scope.get<TranslationResolver>(TranslationResolver::class, null, null)
                val preferencesLoader = scope.get<PreferencesLoader>(PreferencesLoader::class, null, null)
                val marketPreferencesSaver = scope.get<MarketPreferencesSaver>(MarketPreferencesSaver::class, null, null)
                val defaultInstance2 = ColorScheme.DEFAULT
                // The same DEFAULT instance fills both of the first two fields.
                val defaultInstance3 = defaultInstance2
                // The initial counter is 0 and the text is an empty string until preferences load.
                val marketingPreferencesViewState = MarketingPreferencesViewState(defaultInstance3, defaultInstance2, false, false, null, 0, "")
                val stateHolder2 = StateHolder(marketingPreferencesViewState)
                MarketingPreferencesViewModel(eventCallback2, translationResolver2, preferencesLoader, marketPreferencesSaver, stateHolder2)
                */
                Unit
            }
            19 -> {
                // Waits for PaymentMethodMapper, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                // The callback is looked up with "delete_account" but feeds NavigationViewModel;
                // the string must match its registration, not the class name.
                val qualifier5 = StringQualifier("delete_account")
                val eventCallback3 = scope.get<EventCallback>(EventCallback::class, qualifier5, null)
                val navigator2 = scope.get<Navigator>(Navigator::class, null, null)
                val translationResolver3 = scope.get<TranslationResolver>(TranslationResolver::class, null, null)
                val paymentMethodMapper = scope.get<PaymentMethodMapper>(PaymentMethodMapper::class, null, null)
                val priceFormatter2 = scope.get<PriceFormatter>(PriceFormatter::class, null, null)
                val credentialLauncher2 = scope.get<CredentialLauncher>(CredentialLauncher::class, null, null)
                val marketConfigProvider = scope.get<MarketConfigProvider>(MarketConfigProvider::class, null, null)
                NavigationViewModel(eventCallback3, navigator2, translationResolver3, paymentMethodMapper, priceFormatter2, credentialLauncher2, marketConfigProvider)
                */
                Unit
            }
            20 -> {
                // Waits for a Compose body (SupportScreens, which exists nowhere).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                // As in the other composable branches, changed is unused and Z.b_2.t(1) is always
                // passed.
                SupportScreens.SupportPage(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            21 -> {
                // Waits for a Compose body (PerksComposables, which exists nowhere).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                PerksComposables.showNoRewardsMessage(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            22 -> {
                // Waits for a Compose body (PerksComposables, which exists nowhere).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                PerksComposables.showEmptyState(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            23 -> {
                // Waits for a Compose body (PerksComposables, which exists nowhere).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                PerksComposables.showAnimatedErrorState(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            24 -> {
                // Waits for a Compose body (PerksComposables, which exists nowhere).
                /*
                val scope = param0 as Composer
                val changed = param1 as Int
                PerksComposables.showAnimatedLoadingState(Z.b_2.t(1), scope)
                Unit
                */
                Unit
            }
            25 -> {
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                // Indexes 25, 26 and 27 each wrap the same HomeCardsRepository type in a different
                // class.
                val homeCardsRepository = scope.get<HomeCardsRepository>(HomeCardsRepository::class, null, null)
                HomeCardLoader(homeCardsRepository)
            }
            26 -> {
                // Waits for HomeState, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val homeCardsRepository2 = scope.get<HomeCardsRepository>(HomeCardsRepository::class, null, null)
                HomeState(homeCardsRepository2)
                */
                Unit
            }
            27 -> {
                // Waits for HomeCardsStore, which exists nowhere.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val homeCardsRepository3 = scope.get<HomeCardsRepository>(HomeCardsRepository::class, null, null)
                HomeCardsStore(homeCardsRepository3)
                */
                Unit
            }
            28 -> {
                // Waits for AnalyticsCoordinator, AppInfoProvider and TokenFactory, which exist nowhere (ForceUpdateConfig is settings.ConfigProvider); the shell module registers MarketLabelViewModel over the other three meanwhile.
                /*
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val tokenFactory = scope.get<TokenFactory>(TokenFactory::class, null, null)
                val appInfoProvider = scope.get<AppInfoProvider>(AppInfoProvider::class, null, null)
                val featureFlagStore3 = scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null)
                // The lookup order differs from the argument order: analyticsCoordinator is passed
                // after marketConfigRepository3.
                val analyticsCoordinator = scope.get<AnalyticsCoordinator>(AnalyticsCoordinator::class, null, null)
                val marketConfigRepository3 = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val forceUpdateConfig = scope.get<ForceUpdateConfig>(ForceUpdateConfig::class, null, null)
                MarketLabelViewModel(
                    tokenFactory,
                    appInfoProvider,
                    featureFlagStore3,
                    marketConfigRepository3,
                    analyticsCoordinator,
                    forceUpdateConfig
                )
                */
                Unit
            }
            else -> {
                // Waits for AddressRepository, AnalyticsLogger, BagUpdater, ColorScheme, NoRoute, which exist nowhere.
                /*
                // Reached by every index not listed above, including negative ones and any value
                // above 28. Such an index builds a SelectShopViewModel rather than failing.
                val scope = param0 as Scope
                val params = param1 as ParametersHolder
                val navigator3 = scope.get<Navigator>(Navigator::class, null, null)
                val cardActionHolder = scope.get<CardActionHolder>(CardActionHolder::class, null, null)
                val shopListLoader = scope.get<ShopListLoader>(ShopListLoader::class, null, null)
                val bagLoader = scope.get<BagLoader>(BagLoader::class, null, null)
                val bagRepository = scope.get<BagRepository>(BagRepository::class, null, null)
                val bagSubmitter = scope.get<BagSubmitter>(BagSubmitter::class, null, null)
                val bagUpdater = scope.get<BagUpdater>(BagUpdater::class, null, null)
                val orderTracker = scope.get<OrderTracker>(OrderTracker::class, null, null)
                val errorEvents = scope.get<ErrorEvents>(ErrorEvents::class, null, null)
                val busyFlag = scope.get<BusyFlag>(BusyFlag::class, null, null)
                val translationResolver4 = scope.get<TranslationResolver>(TranslationResolver::class, null, null)
                val checkoutViewModel = scope.get<CheckoutViewModel>(CheckoutViewModel::class, null, null)
                val analyticsLogger = scope.get<AnalyticsLogger>(AnalyticsLogger::class, null, null)
                val marketConfigRepository2 = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val sessionRefresher = scope.get<SessionRefresher>(SessionRefresher::class, null, null)
                val addressRepository = scope.get<AddressRepository>(AddressRepository::class, null, null)
                val navigationRouter = scope.get<NavigationRouter>(NavigationRouter::class, null, null)
                val emptyItems = emptyList<Nothing>()
                // The map position starts at latitude 0.0, longitude 0.0.
                val latLng = LatLng(0.0, 0.0)
                val defaultInstance4 = ColorScheme.DEFAULT
                // Initial state: NoRoute, no items, two empty strings and the 0,0 position. The
                // remaining fields are positional and keep their order.
                val selectShopViewState = SelectShopViewState(defaultInstance4, NoRoute, emptyItems, null, "", "", false, true, null, null, latLng, null, false)
                val stateHolder3 = StateHolder(selectShopViewState)
                // AnalyticsProvider is looked up after the state is built and is passed last.
                val analyticsProvider = scope.get<AnalyticsProvider>(AnalyticsProvider::class, null, null)
                SelectShopViewModel(navigator3, cardActionHolder, shopListLoader, bagLoader, bagRepository, bagSubmitter, bagUpdater, sessionRefresher, orderTracker, errorEvents, busyFlag, translationResolver4, checkoutViewModel, addressRepository, marketConfigRepository2, analyticsLogger, navigationRouter, stateHolder3, analyticsProvider)
                */
                Unit
            }
        }
    }
}
