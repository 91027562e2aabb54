package app.di9

import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import app.bag4.BagItemUpdater
import app.bag4.BagResolver
import app.bag4.BagSender
import app.bag4.BagSyncer
import app.bag4.OrderInfoLoader
import app.bag4.SessionRefresher
import app.bag4.SessionRepository
import app.bag2.BagRepository
import app.bag2.BagRepository2
import settings.ConfigProvider
import settings.ConfigService
import settings.VersionInfo
import featureflags.FeatureFlagStore
import app.home5.MenuCategoryViewModel
import app.home5.MenuProductListScreenState
import app.home5.MenuProductListViewModel
import app.home5.MenuScreenState
import app.localisation.TranslationResolver
import app.menu.MenuProductRepository
import app.navigation.Navigator
import app.productlist.ProductListNavigator
import app.pagecache.TwoLevelPageCache
import store.PageStore
import app.ui.nav.SessionSyncer
import app.ui.model.UiNativeHomeCard
import app.state.StateHolder
import app.di5.ThemeConfig
import app.di5.InitialState
import com.valranor.android.shared.api.domain.home.data.model.ProductImage
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier as Qualifier
import org.koin.core.scope.Scope
import orderinfo.OrderInfoFetcher
import product.ProductRepository
import ui.card.UiCard

/**
 * Shared body for dependency definitions, list keys and composable lambdas, chosen by [id].
 */
class DefinitionFactory(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored, so both constructors yield the same behaviour for the same
     * id.
     */
    constructor(unused: Int, id: Int) : this(id)

    /**
     * The id picks the branch, and each branch casts its arguments to the types it expects. An id
     * paired with the wrong argument kinds fails with ClassCastException. Any id not listed,
     * including negatives and values above 28, falls into the last branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            0 -> {
                val single = first as Scope
                // The parameters are only cast, not read. A holder of another type throws.
                second as ParametersHolder
                val bagApi = single.get(BagRepository2::class, null, null) as BagRepository2
                val sessionSyncerProvider = single.get(SessionSyncer::class, null, null) as SessionSyncer
                val bagRepository = single.get(BagRepository::class, null, null) as BagRepository
                val featureFlags = single.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                // Branches 0 to 3 resolve the same four dependencies and differ only in the class
                // they construct. BagMerger is the bag sender (app/bag4/BagMerger.kt is its second copy).
                BagSender(bagApi, sessionSyncerProvider, bagRepository, featureFlags)
            }
            1 -> {
                val single = first as Scope
                second as ParametersHolder
                val bagApi = single.get(BagRepository2::class, null, null) as BagRepository2
                val sessionSyncerProvider = single.get(SessionSyncer::class, null, null) as SessionSyncer
                val bagRepository = single.get(BagRepository::class, null, null) as BagRepository
                val featureFlags = single.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                BagItemUpdater(bagApi, sessionSyncerProvider, bagRepository, featureFlags)
            }
            2 -> {
                val single = first as Scope
                second as ParametersHolder
                val bagApi = single.get(BagRepository2::class, null, null) as BagRepository2
                val sessionSyncerProvider = single.get(SessionSyncer::class, null, null) as SessionSyncer
                val bagRepository = single.get(BagRepository::class, null, null) as BagRepository
                val featureFlags = single.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                BagResolver(bagApi, sessionSyncerProvider, bagRepository, featureFlags)
            }
            3 -> {
                val single = first as Scope
                second as ParametersHolder
                val bagApi = single.get(BagRepository2::class, null, null) as BagRepository2
                val sessionSyncerProvider = single.get(SessionSyncer::class, null, null) as SessionSyncer
                val bagRepository = single.get(BagRepository::class, null, null) as BagRepository
                val featureFlags = single.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                BagSyncer(bagApi, sessionSyncerProvider, bagRepository, featureFlags)
            }
            4 -> {
                // Waits for BagUpdater, which exists nowhere.
                /*
                val single = first as Scope
                second as ParametersHolder
                val productRepository = single.get(ProductRepository::class, null, null) as ProductRepository
                BagUpdater(productRepository)
                */
                Unit
            }
            5 -> {
                // Waits for BagSdkAdapter (app/bag4/SdkAdapter.kt is out of the build: merged library internals).
                /*
                val single = first as Scope
                second as ParametersHolder
                // Resolved but not passed on
                single.get(SessionSyncer::class, null, null) as SessionSyncer
                // The resolved SessionSyncer is not given to BagSdkAdapter. The adapter gets a
                // constant 0 instead.
                BagSdkAdapter(0)
                */
                Unit
            }
            6 -> {
                // Waits for BagStateRepository, which exists nowhere.
                /*
                val single = first as Scope
                second as ParametersHolder
                val sessionSyncer = single.get(SessionSyncer::class, null, null) as SessionSyncer
                BagStateRepository(sessionSyncer)
                */
                Unit
            }
            7 -> {
                val single = first as Scope
                second as ParametersHolder
                val sessionSyncer = single.get(SessionSyncer::class, null, null) as SessionSyncer
                SessionRefresher(sessionSyncer)
            }
            8 -> {
                val single = first as Scope
                second as ParametersHolder
                val jsonSerializerFactory = single.get(OrderInfoFetcher::class, null, null) as OrderInfoFetcher
                val analyticsListener = single.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener
                OrderInfoLoader(jsonSerializerFactory, analyticsListener)
            }
            9 -> {
                // Waits for the order list's serializer factory (the built categories' last orders, app/bag4/SubscriptionViewModel, take the order API and the session).
                /*
                val single = first as Scope
                second as ParametersHolder
                val jsonSerializerFactory = single.get(JsonSerializerFactory::class, null, null) as JsonSerializerFactory
                SubscriptionViewModel(jsonSerializerFactory)
                */
                Unit
            }
            10 -> {
                // Waits for the serializer factory (the built RecalculationRepository takes the order API and the session).
                /*
                val single = first as Scope
                second as ParametersHolder
                val jsonSerializerFactory = single.get(JsonSerializerFactory::class, null, null) as JsonSerializerFactory
                RecalculationRepository(jsonSerializerFactory)
                */
                Unit
            }
            11 -> {
                val single = first as Scope
                second as ParametersHolder
                // The qualifiers pick two distinct PageStore bindings. Swapping them would swap
                // the cache levels passed to TwoLevelPageCache.
                val memory = single.get(PageStore::class, Qualifier("memory"), null) as PageStore
                val disk = single.get(PageStore::class, Qualifier("disk"), null) as PageStore
                TwoLevelPageCache(memory, disk)
            }
            12 -> {
                // Waits for the wallet view model of app/wallet/ui (out of the build) and its types that exist nowhere (SubscriptionStatusRepository, RewardsSummaryLoader, PageCtaSerializer, FeatureFlags, CheckoutDependencies, WalletScreenState, ...); the wallet module builds the wallet's view model.
                /*
                val viewModel = first as Scope
                second as ParametersHolder
                val application = viewModel.get(Application::class, null, null) as Application
                val navigator = viewModel.get(Navigator::class, null, null) as Navigator
                val marketConfigRepository = viewModel.get(MarketConfigRepository::class, null, null) as MarketConfigRepository
                val subscriptionStatusRepository = viewModel.get(SubscriptionStatusRepository::class, null, null) as SubscriptionStatusRepository
                val rewardsSummaryLoader = viewModel.get(RewardsSummaryLoader::class, null, null) as RewardsSummaryLoader
                val eligibilityChecker = viewModel.get(EligibilityChecker::class, null, null) as EligibilityChecker
                val pauseEligibilityChecker = viewModel.get(PauseEligibilityChecker::class, null, null) as PauseEligibilityChecker
                val pageCtaSerializer = viewModel.get(PageCtaSerializer::class, null, null) as PageCtaSerializer
                val featureFlagStore = viewModel.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                val profileFetcher = viewModel.get(ProfileFetcher::class, null, null) as ProfileFetcher
                val translationResolver = viewModel.get(TranslationResolver::class, null, null) as TranslationResolver
                val profileEmployeeSync = viewModel.get(ProfileEmployeeSync::class, null, null) as ProfileEmployeeSync
                val notificationBannerUpdateScope = viewModel.get(NotificationBannerUpdateScope::class, null, null) as NotificationBannerUpdateScope
                val providerWrapper = viewModel.get(ProviderWrapper::class, null, null) as ProviderWrapper
                val localeProvider = viewModel.get(LocaleProvider::class, null, null) as LocaleProvider
                val subscriptionFetcher = viewModel.get(SubscriptionFetcher::class, null, null) as SubscriptionFetcher
                val featureFlags = viewModel.get(FeatureFlags::class, null, null) as FeatureFlags
                val priceFormatter = viewModel.get(PriceFormatter::class, null, null) as PriceFormatter
                val checkoutDependencies = viewModel.get(CheckoutDependencies::class, null, null) as CheckoutDependencies
                // The wallet dependency is resolved through Factory only on first access to the
                // Lazy value, not when the view model is built. Kotlin's default lazy is
                // synchronized, so it resolves at most once.
                val walletApi = lazy(Factory(viewModel, 1))
                val appLifecycleObserver = viewModel.get(AppLifecycleObserver::class, null, null) as AppLifecycleObserver
                val subscriptionActiveChecker = viewModel.get(SubscriptionActiveChecker::class, null, null) as SubscriptionActiveChecker
                val analyticsTracker = viewModel.get(AnalyticsProvider::class, null, null) as AnalyticsProvider
                val colorScheme = ThemeConfig
                // The view model starts from this fixed state. It is built fresh on each call, so
                // no state is shared between instances.
                val screenState = WalletScreenState(null, null, null, null, true, null, false, false, false, colorScheme, false, 0L, null)
                val stateHolder = StateHolder(screenState)
                WalletViewModel(
                    application,
                    navigator,
                    marketConfigRepository,
                    localeProvider,
                    subscriptionStatusRepository,
                    rewardsSummaryLoader,
                    eligibilityChecker,
                    pauseEligibilityChecker,
                    priceFormatter,
                    notificationBannerUpdateScope,
                    providerWrapper,
                    pageCtaSerializer,
                    subscriptionFetcher,
                    featureFlagStore,
                    profileFetcher,
                    translationResolver,
                    profileEmployeeSync,
                    featureFlags,
                    checkoutDependencies,
                    appLifecycleObserver,
                    subscriptionActiveChecker,
                    analyticsTracker,
                    walletApi,
                    stateHolder
                )
                */
                Unit
            }
            13 -> {
                val index = first as Int
                second as ProductImage
                // The key is the position alone, so the image's content has no effect on identity.
                index
            }
            14 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                val changed = second as Int
                // Bit 0 of changed goes in as the first argument. The second argument is false
                // only when the low two bits equal 2: changed = 2 gives (0, false), while changed
                // = 3 gives (1, true). When shouldExecute returns false, the group is skipped
                // rather than drawn.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Icon.draw(IconVectors.labelledIcon(), StringResources.stringResource(2131952018, composer), null, 0L, composer, 0, 12)
                } else {
                    // Skipping to the group end keeps the composer's group structure in step when
                    // the icon is not drawn.
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }
            15 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ErrorSheet.Content(
                        ModifierCompanion.INSTANCE.testTag("error_sheet"),
                        0,
                        StringResources.stringResource(2131952093, composer),
                        StringResources.stringResource(2131952091, composer),
                        composer,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }
            16 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Icon.draw(IconVectors.labelledIcon(), StringResources.stringResource(2131952018, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }
            17 -> {
                val index = first as Int
                val card = second as UiCard
                "${card.hashCode()}-$index"
            }
            18 -> {
                val index = first as Int
                second as UiNativeHomeCard
                // The key is the position alone. Reordering cards keeps keys by slot, not by card.
                index
            }
            19 -> {
                first as String?
                second as PopupPurpose
                // The arguments are only cast, never used. A wrong type still throws before Unit
                // is returned. Here the purpose must be non-null.
                Unit
            }
            20 -> {
                // This branch differs from branch 19 only in accepting a null purpose.
                first as String?
                second as PopupPurpose?
                Unit
            }
            21 -> {
                first as String?
                second as PopupPurpose?
                Unit
            }
            22 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                second as Int
                // The incoming changed value is ignored, and a fixed flag from
                // ChangedFlags.update(1) is passed instead.
                LoadingView.Content(ChangedFlags.update(1), composer)
                Unit
                */
                Unit
            }
            23 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                second as Int
                CategoriesLoadingView.Content(ChangedFlags.update(1), composer)
                Unit
                */
                Unit
            }
            24 -> {
                // Compose's compiled restart lambda over the composer's members and icons, error sheet and loading views that exist nowhere (library internals).
                /*
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // There is no content description here, unlike branches 14 and 16, and the
                    // flags passed are 48 rather than 0.
                    Icon.draw(IconVectors.decorativeIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
                */
                Unit
            }
            25 -> {
                val single = first as Scope
                second as ParametersHolder
                val configService = single.get(ConfigService::class, null, null) as ConfigService
                ConfigProvider(configService)
            }
            26 -> {
                val single = first as Scope
                second as ParametersHolder
                val versionInfo = single.get(VersionInfo::class, null, null) as VersionInfo
                ConfigService(versionInfo)
            }
            27 -> {
                // Waits for app.home.HomeViewModel and its types that exist nowhere (LoyaltyRepository, MarketCacheUpdater, GetLoyaltyStarsUseCase, HomeCardCache, HomeScreenState, ...); the home module builds the home view model.
                /*
                val viewModel = first as Scope
                second as ParametersHolder
                val application = viewModel.get(Application::class, null, null) as Application
                val navigator = viewModel.get(Navigator::class, null, null) as Navigator
                val loyaltyRepository = viewModel.get(LoyaltyRepository::class, null, null) as LoyaltyRepository
                val marketCacheUpdater = viewModel.get(MarketCacheUpdater::class, null, null) as MarketCacheUpdater
                val getLoyaltyStarsUseCase = viewModel.get(GetLoyaltyStarsUseCase::class, null, null) as GetLoyaltyStarsUseCase
                val getMarketUseCase = viewModel.get(GetMarketUseCase::class, null, null) as GetMarketUseCase
                val rewardsSummaryLoader = viewModel.get(RewardsSummaryLoader::class, null, null) as RewardsSummaryLoader
                val priceFormatter = viewModel.get(PriceFormatter::class, null, null) as PriceFormatter
                val homeCardLoader = viewModel.get(HomeCardLoader::class, null, null) as HomeCardLoader
                val homeCardCache = viewModel.get(HomeCardCache::class, null, null) as HomeCardCache
                val homeCardMapper = viewModel.get(HomeCardMapper::class, null, null) as HomeCardMapper
                val loyaltyStarsUpdater = viewModel.get(LoyaltyStarsUpdater::class, null, null) as LoyaltyStarsUpdater
                val marketOpenChecker = viewModel.get(MarketOpenChecker::class, null, null) as MarketOpenChecker
                val rewardCountUpdater = viewModel.get(RewardCountUpdater::class, null, null) as RewardCountUpdater
                val refreshSessionUseCase = viewModel.get(RefreshSessionUseCase::class, null, null) as RefreshSessionUseCase
                val featureFlagStore = viewModel.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                // Each Lazy defers resolution through Factory with its own number until
                // HomeViewModel first reads it. These numbers are Factory's own selectors and are
                // separate from this class's ids.
                val lazyDependency6 = lazy(Factory(viewModel, 6))
                val lazyDependency7 = lazy(Factory(viewModel, 7))
                val nativeContentRepository = viewModel.get(NativeContentRepository::class, null, null) as NativeContentRepository
                val lazyDependency8 = lazy(Factory(viewModel, 8))
                val rewardsRepository = viewModel.get(RewardsRepository::class, null, null) as RewardsRepository
                val subscriptionViewModel = viewModel.get(SubscriptionViewModel::class, null, null) as SubscriptionViewModel
                val translationLoader = viewModel.get(TranslationLoader::class, null, null) as TranslationLoader
                val translationResolver = viewModel.get(TranslationResolver::class, null, null) as TranslationResolver
                val profileFetcher = viewModel.get(ProfileFetcher::class, null, null) as ProfileFetcher
                val subscriptionTermChecker = viewModel.get(SubscriptionTermChecker::class, null, null) as SubscriptionTermChecker
                val localeProvider = viewModel.get(LocaleProvider::class, null, null) as LocaleProvider
                val marketConfigProvider = viewModel.get(MarketConfigProvider::class, null, null) as MarketConfigProvider
                val cardsUpdateSubscriber = viewModel.get(CardsUpdateSubscriber::class, null, null) as CardsUpdateSubscriber
                val cardObjMapper = viewModel.get(CardObjMapper::class, null, null) as CardObjMapper
                val appUtils = viewModel.get(AppUtils::class, null, null) as AppUtils
                val pushState = AppPushState.UNDETERMINED
                val homeLoading = HomeLoading.INSTANCE
                // The view model always starts in this state, with both loading slots set to
                // HomeLoading.INSTANCE and push permission UNDETERMINED.
                val screenState = HomeScreenState(
                    null, 0, false, 0, null, null, false, homeLoading, homeLoading, true, pushState, null, false,
                    false, false, null, false, false, 1.5f, "", null
                )
                val stateHolder = StateHolder(screenState)
                val secondaryHolder = viewModel.get(SecondaryHolder::class, null, null) as SecondaryHolder
                val pickupChecker = viewModel.get(PickupChecker::class, null, null) as PickupChecker
                val pauseEligibilityChecker = viewModel.get(PauseEligibilityChecker::class, null, null) as PauseEligibilityChecker
                val lazyDependency9 = lazy(Factory(viewModel, 9))
                val routeRepository = viewModel.get(RouteRepository::class, null, null) as RouteRepository
                val receiptHolder = viewModel.get(ReceiptHolder::class, null, null) as ReceiptHolder
                val lazyDependency2 = lazy(Factory(viewModel, 2))
                val lazyDependency3 = lazy(Factory(viewModel, 3))
                val analyticsTracker = viewModel.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
                val lazyDependency4 = lazy(Factory(viewModel, 4))
                val lazyDependency5 = lazy(Factory(viewModel, 5))
                val appSettingsSource = viewModel.get(AppSettingsSource::class, null, null) as AppSettingsSource
                val deepLinkHandler = viewModel.get(DeepLinkHandler::class, null, null) as DeepLinkHandler
                val appLifecycleObserver = viewModel.get(AppLifecycleObserver::class, null, null) as AppLifecycleObserver
                val toggleItemUpdateScope = viewModel.get(ToggleItemUpdateScope::class, null, null) as ToggleItemUpdateScope
                val analyticsProvider = viewModel.get(AnalyticsProvider::class, null, null) as AnalyticsProvider
                HomeViewModel(
                    application,
                    navigator,
                    loyaltyRepository,
                    marketCacheUpdater,
                    getLoyaltyStarsUseCase,
                    getMarketUseCase,
                    rewardsSummaryLoader,
                    priceFormatter,
                    marketConfigProvider,
                    localeProvider,
                    homeCardLoader,
                    homeCardCache,
                    homeCardMapper,
                    subscriptionTermChecker,
                    loyaltyStarsUpdater,
                    marketOpenChecker,
                    rewardCountUpdater,
                    refreshSessionUseCase,
                    featureFlagStore,
                    lazyDependency6,
                    lazyDependency7,
                    lazyDependency8,
                    rewardsRepository,
                    subscriptionViewModel,
                    translationLoader,
                    translationResolver,
                    profileFetcher,
                    cardsUpdateSubscriber,
                    cardObjMapper,
                    appUtils,
                    nativeContentRepository,
                    stateHolder,
                    secondaryHolder,
                    pickupChecker,
                    pauseEligibilityChecker,
                    lazyDependency9,
                    analyticsTracker,
                    routeRepository,
                    receiptHolder,
                    deepLinkHandler,
                    lazyDependency2,
                    lazyDependency3,
                    lazyDependency4,
                    lazyDependency5,
                    toggleItemUpdateScope,
                    appSettingsSource,
                    appLifecycleObserver,
                    analyticsProvider
                )
                */
                Unit
            }
            28 -> {
                val factory = first as Scope
                second as ParametersHolder
                val sessionRepository = factory.get(SessionRepository::class, null, null) as SessionRepository
                val navigator = factory.get(Navigator::class, null, null) as Navigator
                // The "menu" qualifier selects a specific EventCallback binding. Branch 28 and the
                // last branch resolve the same one.
                val eventCallback = factory.get(EventCallback::class, Qualifier("menu"), null) as EventCallback
                val productRouteProvider = factory.get(ProductListNavigator::class, null, null) as ProductListNavigator
                val featureFlagStore = factory.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                val translationService = factory.get(TranslationResolver::class, null, null) as TranslationResolver
                // Each call creates a new StateHolder, so menu state is not shared across view
                // models.
                val stateHolder = StateHolder(MenuScreenState(ThemeConfig, false))
                MenuCategoryViewModel(featureFlagStore, sessionRepository, translationService, productRouteProvider, navigator, eventCallback, stateHolder)
            }
            else -> {
                val factory = first as Scope
                second as ParametersHolder
                val productRepository = factory.get(MenuProductRepository::class, null, null) as MenuProductRepository
                val translationService = factory.get(TranslationResolver::class, null, null) as TranslationResolver
                val navigator = factory.get(Navigator::class, null, null) as Navigator
                val eventCallback = factory.get(EventCallback::class, Qualifier("menu"), null) as EventCallback
                val stateHolder = StateHolder(MenuProductListScreenState(InitialState))
                MenuProductListViewModel(productRepository, translationService, navigator, eventCallback, stateHolder)
            }
        }
    }
}
