package app.ui.compose3

import android.app.Application
import analytics.AnalyticsProvider
import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import app.detail.DetailPageActions
import navigation.FeatureFlagReader
import app.detail.DetailPageViewModel
import app.detail.state.DetailState
import app.detail.state.Loading
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.StringQualifier as NamedQualifier
import org.koin.core.scope.Scope as DependencyScope
import app.localization.LocalizedTextProvider
import app.localisation.TranslationLoader
import app.localisation.TranslationLookup
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import featureflags.FeatureFlagStore
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.nativecontent.DetailPageLookup
import app.nativecontent.DetailPageService
import app.navigation3.CardActionHolder
import app.navigation3.DeepLinkRouter
import app.navigation3.NavigationDispatcher
import app.orderhistory.callback.OrderHistoryCallback
import app.orderhistory2.OrderHistoryViewModel
import app.orderhistory3.OrderHistoryItemMapper
import app.orders.state.IdleState
import app.orders.state.OrdersState
import app.pagecache.TwoLevelPageCache
import app.productlist.sections.SectionLoader
import app.serial.detail.DetailPageLoader
import app.session2.SessionClock
import app.state.StateHolder
import app.time2.TimeParser
import app.translations.data.TranslationRepository
import app.translations2.ModelHolder
import com.valranor.android.features.orderhistory.domain.model.OrderHistoryItem
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.CSPaymentApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import retrofit2.Retrofit

/**
 * Shared two-argument callbacks: list keys, composable content and dependency definitions.
 * [id] selects which one this instance runs.
 */
class ServiceModuleDefinitions(@JvmField val id: Int) : (Any?, Any?) -> Any? {

    /** The first argument is not used. */
    constructor(ignored: Int, id: Int) : this(id)

    /**
     * Each branch casts both arguments before using them, even when a value is not needed. A wrong
     * argument type fails at once with ClassCastException instead of later. The else branch covers
     * every id above 28, not only 29.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (id) {
            0 -> {
                // The index is the key. The item is only type-checked, so a list holding anything
                // other than OrderHistoryItem throws here.
                val index = o as Int
                o1 as OrderHistoryItem
                return index
            }
            1, 2, 3 -> {
                // Composable bodies (the screen, a text, a section): Compose lambdas that only the
                // Compose compiler can call; the screens they belong to compose these themselves.
                /*
            1 -> {
                val composer = o as ComposerHandle
                o1 as Int
                ScreenComposables.screen(ComposerUtils.changedFlags(1), composer)
                return Unit
            }
            2 -> {
                val composer = o as ComposerHandle
                val changed = o1 as Int
                // Bit 0 of the changed flags and a low-two-bits value other than 2 decide whether
                // the text is emitted. Otherwise the group is skipped, and the composer needs that
                // skip to keep its slot table in step.
                if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
                    TextComposables.text(
                        Strings.localizedString(2131952941, composer), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1,
                        0, null, null, composer, 0, 3120, 120830,
                    )
                } else {
                    // Skipping instead of returning early keeps the composer's group structure the
                    // same on both paths.
                    composer.skipGroup()
                }
                return Unit
            }
            3 -> {
                val composer = o as ComposerHandle
                o1 as Int
                SectionComposables.section(ComposerUtils.changedFlags(1), composer)
                return Unit
            }
                */
                return Unit
            }
            4 -> {
                // Same keying rule as id 0; the items are not checked.
                val index = o as Int
                return index
            }
            5 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                // Each get resolves from the same scope in this order. A missing definition fails
                // here, before the view model is built.
                val sectionLoader = scope.get(SectionLoader::class, null, null) as SectionLoader
                val featureFlagReader = scope.get(FeatureFlagStore::class, null, null) as FeatureFlagStore
                val flagListener = scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
                val translationResolver = scope.get(TranslationResolver::class, null, null) as TranslationResolver
                // The state holder is created fresh on every resolution and never taken from the
                // scope. Each view model therefore starts idle and owns its own state.
                val state = StateHolder<OrdersState>(IdleState)
                val promoCache = scope.get(OrderHistoryItemMapper::class, null, null) as OrderHistoryItemMapper
                val store = scope.get(OrderHistoryCallback::class, null, null) as OrderHistoryCallback
                val analyticsProvider = scope.get(AnalyticsProvider::class, null, null) as AnalyticsProvider
                // The arguments are not in resolution order: translationResolver comes before
                // featureFlagReader here. Check the constructor's parameter order before
                // reordering them.
                return OrderHistoryViewModel(
                    sectionLoader,
                    translationResolver,
                    featureFlagReader,
                    flagListener,
                    promoCache,
                    store,
                    state,
                    analyticsProvider,
                )
            }
            6 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return OrderHistoryItemMapper(
                    scope.get(TranslationResolver::class, null, null) as TranslationResolver,
                    scope.get(TwoLevelPageCache::class, null, null) as TwoLevelPageCache,
                    scope.get(TimeParser::class, null, null) as TimeParser,
                    scope.get(SessionClock::class, null, null) as SessionClock,
                )
            }
            7 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                // The API ids 7 to 11 and 13 to 20 all take the Retrofit built under id 12 through
                // this same named qualifier. The qualifier string must match the name that
                // definition is registered with.
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(PaymentApi::class.java)
            }
            8 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(CSPaymentApi::class.java)
            }
            9 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(ShopApi::class.java)
            }
            10 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(BagApi::class.java)
            }
            11 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(OrderApi::class.java)
            }
            12 -> {
                // The app's Retrofit with Datadog's OkHttp instrumentation (dd-sdk-android-okhttp,
                // not in the build yet; its interceptors appear here under made-up names) and an
                // error handler and token store that exist nowhere in the tree. Waits for them;
                // networkModule builds this Retrofit meanwhile. The flag-gated wrapper of the two
                // tracing interceptors, app.network.DatadogFlagInterceptor, is built.
                /*
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                // The error handler supplies both the settings and an interceptor, so it must
                // resolve before the client is built.
                val errorHandler = scope.get(ErrorHandler::class, null, null) as ErrorHandler
                // Resolved but not used.
                scope.get(TokenStore::class, null, null) as TokenStore
                // Auth and header interceptors come from the same settings object, so both use one
                // configuration.
                val settings = errorHandler.settings
                val authInterceptor = AuthInterceptor(settings.authConfig)
                val headerInterceptor = HeaderInterceptor(settings.headers)

                // The application-level monitoring path uses its own host list, attribute provider
                // and sampler instances, separate from the network-level path below. The two paths
                // share only the tracer factory and tracing config.
                val hosts = NetworkSettings.firstPartyHosts()
                val attributeProvider = AttributeProvider(3)
                val injection = HeaderInjection.All
                val requestCallback = TracedRequestCallback(1)
                // A rate of 100.0f samples every request. Lowering it drops traces on this path
                // only.
                val sampler = RateSampler(100.0f)
                val tracerFactory = DefaultTracerFactory
                val monitoringInterceptor = MonitoringInterceptor(
                    hosts,
                    attributeProvider,
                    requestCallback,
                    sampler,
                    injection,
                    true,
                    tracerFactory,
                )
                val tracingConfig = settings.tracingConfig
                // The monitoring interceptor is always wrapped with the tracing config, so that
                // config controls whether it acts.
                val eventInterceptor = DatadogFlagInterceptor(monitoringInterceptor, tracingConfig)

                val networkHosts = NetworkSettings.firstPartyHosts()
                val networkAttributeProvider = AttributeProvider(3)
                val networkInjection = HeaderInjection.All
                val networkSampler = RateSampler(100.0f)
                // This path passes null instead of a request callback. Only the application-level
                // path reports through TracedRequestCallback.
                val tracingInterceptor = RequestTracingInterceptor(
                    networkHosts,
                    networkAttributeProvider,
                    null,
                    networkSampler,
                    networkInjection,
                    true,
                    tracerFactory,
                )
                val networkInterceptor = DatadogFlagInterceptor(tracingInterceptor, tracingConfig)

                // OkHttp runs application interceptors in the order they are added. Auth and
                // headers are applied before monitoring sees the request, and the error handler's
                // interceptor sits closest to the network. Network interceptors run after
                // connection setup, so tracing here sees the request actually sent, including
                // redirects and retries.
                val builder = OkHttpClient().newBuilder()
                    .addInterceptor(authInterceptor)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(eventInterceptor)
                    .addInterceptor(errorHandler.interceptor)
                    .addNetworkInterceptor(networkInterceptor)
                    .eventListenerFactory(MonitoringEventListenerFactory())
                // The write timeout is twice the connect and read timeouts: 120 seconds against
                // 60.
                val unit = TimeUnit.SECONDS
                val okHttpClient = builder
                    .connectTimeout(60L, unit)
                    .readTimeout(60L, unit)
                    .writeTimeout(120L, unit)
                    .build()

                // Gson converts every request and response body for all the API definitions that
                // share this Retrofit.
                return Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(System.getProperty("valranor.api.baseUrl", "https://api1.shop.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                */
                return Unit
            }
            13 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(ProductApi::class.java)
            }
            14 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(HomeCardsApi::class.java)
            }
            15 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(BagApiV3::class.java)
            }
            16 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(ShopApiV3::class.java)
            }
            17 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(AccountApi::class.java)
            }
            18 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(CategoriesApi::class.java)
            }
            19 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit)
                    .create(SubscriptionApi::class.java)
            }
            20 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val qualifier = NamedQualifier("pret")
                return (scope.get(Retrofit::class, qualifier, null) as Retrofit).create(WalletApi::class.java)
            }
            21 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val lookup = scope.get(DetailPageLookup::class, null, null) as DetailPageLookup
                val content = scope.get(AnalyticsTracker::class, null, null) as AnalyticsTracker
                val remoteSource = scope.get(DetailPageService::class, null, null) as DetailPageService
                val loader = scope.get(DetailPageLoader::class, null, null) as DetailPageLoader
                val translationResolver = scope.get(TranslationResolver::class, null, null) as TranslationResolver
                // As with id 5, each resolution starts from a new holder, here in the initial
                // state.
                val state = StateHolder<DetailState>(Loading)
                val analyticsProvider = scope.get(AnalyticsProvider::class, null, null) as AnalyticsProvider
                // The order differs from resolution: remoteSource comes before
                // translationResolver, and loader before content.
                return DetailPageViewModel(
                    lookup,
                    remoteSource,
                    translationResolver,
                    loader,
                    content,
                    state,
                    analyticsProvider,
                    DetailPageActions(scope.get(FeatureFlagReader::class, null, null) as FeatureFlagReader, scope.get(DeepLinkHandler::class, null, null) as DeepLinkHandler, scope.get(MarketConfigRepository::class, null, null) as MarketConfigRepository),
                )
            }
            22 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return AnalyticsTracker(scope.get(CompositeAnalyticsListener::class, null, null) as CompositeAnalyticsListener)
            }
            23 -> {
                o as DependencyScope
                o1 as DefinitionParameters
                return NavigationDispatcher()
            }
            24 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return DeepLinkRouter(scope.get(Navigator::class, null, null) as Navigator)
            }
            25 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return CardActionHolder(scope.get(Application::class, null, null) as Application)
            }
            26 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                val marketConfigRepository =
                    scope.get(MarketConfigRepository::class, null, null) as MarketConfigRepository
                val stringResource = scope.get(ModelHolder::class, null, null) as ModelHolder
                val legacy = scope.get(LocalizedTextProvider::class, null, null) as LocalizedTextProvider
                // The constructor takes the string resource first and the market config last, the
                // reverse of resolution order.
                return TranslationResolver(stringResource, legacy, marketConfigRepository)
            }
            27 -> {
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return TranslationLookup(scope.get(ModelHolder::class, null, null) as ModelHolder)
            }
            28 -> {
                o as DependencyScope
                o1 as DefinitionParameters
                // This definition takes nothing from the scope. ModelHolder is the shared
                // dependency for ids 26, 27 and the else branch.
                return ModelHolder()
            }
            else -> {
                // Every id not matched above, 29 included, builds a TranslationLoader.
                val scope = o as DependencyScope
                o1 as DefinitionParameters
                return TranslationLoader(
                    scope.get(TranslationRepository::class, null, null) as TranslationRepository,
                    scope.get(ModelHolder::class, null, null) as ModelHolder,
                )
            }
        }
    }
}
