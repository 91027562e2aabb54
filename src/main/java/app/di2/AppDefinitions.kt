package app.di2



import app.serial.detail.DetailPageLoader


import app.home5.HomeUiState
import app.nativecontent.DetailPageLookup
import app.nativecontent.HomeCardFinder
import app.nativecontent.HomeCardFilter

import navigation.FeatureFlagReader
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import com.valranor.android.shared.api.domain.subscription.domain.model.ActiveStatus




import org.koin.core.scope.Scope
import auth.AuthStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier

import app.analytics.AnalyticsProvider
import app.market.MarketConfigRepository
import analytics.AnalyticsTracker
import analytics.event.CompositeAnalyticsListener
import app.orderhistory.CombinedHistorySource
import app.productlist.sections.SectionLoader
import datasource.DetailPageDataSource
import app.orderhistory.callback.OrderHistoryCallback

import app.translations.data.TranslationRepository


import places.PlaceFetcher

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.valranor.android.shared.copy.data.network.ContentfulApi

import android.app.Application
import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Shared body of several definition and composable lambdas; [id] selects which one runs. */
class AppDefinitions(val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is ignored; every instance takes two arguments and dispatches on id
     * alone.
     */
    constructor(arity: Int, id: Int) : this(id)

    /**
     * Each branch casts both arguments before use, so a caller passing the wrong types for an id
     * fails with ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (id) {
            0 -> {
                // Waits for DiscountResult, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                // The Context is resolved from the scope, so this definition depends on a Context
                // being registered.
                val context = scope.get<Context>(Context::class, null, null)
                return DiscountResult(context)
                */
                return Unit
            }
            1 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                // A new PlacesClient is created on each call; sharing depends on how this
                // definition is registered.
                val client: PlacesClient =
                    Places.createClient(scope.get<Application>(Application::class, null, null))
                return client
            }
            2 -> {
                o as Scope
                o1 as ParametersHolder
                // Each call yields a fresh session token, and PlaceFetcher built in branch 3
                // reuses whichever token the scope supplies.
                val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
                return token
            }
            3 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val client = scope.get<PlacesClient>(PlacesClient::class, null, null)
                val token = scope.get<AutocompleteSessionToken>(AutocompleteSessionToken::class, null, null)
                // Client and token come from the scope, tying this fetcher to the definitions in
                // branches 1 and 2.
                return PlaceFetcher(client, token)
            }
            4 -> {
                // Waits for ApplyPromoContinuation, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val promo = scope.get<ApplyPromoContinuation>(ApplyPromoContinuation::class, null, null)
                val loader = scope.get<DetailPageLoader>(DetailPageLoader::class, null, null)
                val tracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                return HomeUiState(promo, loader, tracker)
                */
                return Unit
            }
            5 -> {
                // Waits for Database, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val loader = scope.get<DetailPageLoader>(DetailPageLoader::class, null, null)
                return Database(loader)
                */
                return Unit
            }
            6 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val loader = scope.get<DetailPageLoader>(DetailPageLoader::class, null, null)
                return HomeCardFinder(loader)
            }
            7 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val memoryQualifier = StringQualifier("memory")
                // The two sources are the same type, so only the "memory" and "disk" qualifiers
                // tell them apart; swapping them swaps the order DetailPageLoader receives.
                val memorySource = scope.get<DetailPageDataSource>(DetailPageDataSource::class, memoryQualifier, null)
                val diskQualifier = StringQualifier("disk")
                val diskSource = scope.get<DetailPageDataSource>(DetailPageDataSource::class, diskQualifier, null)
                return DetailPageLoader(memorySource, diskSource)
            }
            8 -> {
                // Waits for ApplyPromoContinuation, SyncStateHolder, which exist nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val loader = scope.get<DetailPageLoader>(DetailPageLoader::class, null, null)
                val marketConfig = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val promo = scope.get<ApplyPromoContinuation>(ApplyPromoContinuation::class, null, null)
                val tracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                return SyncStateHolder(loader, marketConfig, promo, tracker)
                */
                return Unit
            }
            9 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val loader = scope.get<DetailPageLoader>(DetailPageLoader::class, null, null)
                return DetailPageLookup(loader)
            }
            10 -> {
                // Waits for AppCoordinator, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val deepLinkHandler = scope.get<DeepLinkHandler>(DeepLinkHandler::class, null, null)
                val featureFlagReader = scope.get<FeatureFlagReader>(FeatureFlagReader::class, null, null)
                val marketConfig = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val navigator = scope.get<Navigator>(Navigator::class, null, null)
                val activeStatus = scope.get<ActiveStatus>(ActiveStatus::class, null, null)
                val analyticsProvider = scope.get<AnalyticsProvider>(AnalyticsProvider::class, null, null)
                // Constructor order differs from the resolution order: navigator goes first even
                // though it is resolved fourth.
                return AppCoordinator(
                    navigator,
                    deepLinkHandler,
                    featureFlagReader,
                    marketConfig,
                    activeStatus,
                    analyticsProvider
                )
                */
                return Unit
            }
            11 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                // The provider is resolved and discarded, so this definition still fails if no
                // AnalyticsProvider is registered.
                scope.get<AnalyticsProvider>(AnalyticsProvider::class, null, null)
                return HomeCardFilter()
            }
            12 -> {
                // Waits for ApplyPromoContinuation, BillingHistoryItem, which exist nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val marketConfig = scope.get<MarketConfigRepository>(MarketConfigRepository::class, null, null)
                val promo = scope.get<ApplyPromoContinuation>(ApplyPromoContinuation::class, null, null)
                val tracker = scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null)
                return BillingHistoryItem(marketConfig, promo, tracker)
                */
                return Unit
            }
            13 -> {
                // Waits for AnalyticsForwarder, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val listener = scope.get<CompositeAnalyticsListener>(CompositeAnalyticsListener::class, null, null)
                return AnalyticsForwarder(listener)
                */
                return Unit
            }
            14 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val memoryQualifier = StringQualifier("memory")
                // Same qualifier pairing as the detail page loader, here for order history
                // callbacks.
                val memorySource = scope.get<OrderHistoryCallback>(OrderHistoryCallback::class, memoryQualifier, null)
                val diskQualifier = StringQualifier("disk")
                val diskSource = scope.get<OrderHistoryCallback>(OrderHistoryCallback::class, diskQualifier, null)
                return CombinedHistorySource(memorySource, diskSource)
            }
            15 -> {
                // Waits for ObserveHistory, which exists nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val history = scope.get<CombinedHistorySource>(CombinedHistorySource::class, null, null)
                return ObserveHistory(history)
                */
                return Unit
            }
            16 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val history = scope.get<CombinedHistorySource>(CombinedHistorySource::class, null, null)
                // FetchHistory is the section loader over the combined history.
                return SectionLoader(history)
            }
            17 -> {
                // Waits for DiscountResult, OrderTracker, which exist nowhere.
                /*
                val scope = o as Scope
                o1 as ParametersHolder
                val discountResult = scope.get<DiscountResult>(DiscountResult::class, null, null)
                return OrderTracker(discountResult)
                */
                return Unit
            }
            18 -> {
                // Waits for AppIcons, Composer, Icon, StringResources, shouldExecute, skipToGroupEnd, which exist nowhere.
                /*
                val composer = o as Composer
                val changed = o1 as Int
                // Bit 0 of changed is passed through, and the body is skipped when the two low
                // bits equal 2, the value this check treats as unchanged.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The trailing 0 and 12 are the changed and default masks passed with the
                    // arguments; the null and 0L slots are the ones left to defaults.
                    Icon.render(
                        AppIcons.getVector(),
                        StringResources.stringResource(2131952018, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    // Skipping keeps the composer's group structure intact when the icon is not
                    // recomposed.
                    composer.skipToGroupEnd()
                }
                return Unit
                */
                return Unit
            }
            19 -> {
                // These three branches only check argument types and return Unit, acting as no-op
                // callbacks.
                o as Int
                o1 as String
                return Unit
            }
            20 -> {
                // Waits for OptionItem, which exists nowhere.
                /*
                o as OptionItem
                o1 as Boolean
                return Unit
                */
                return Unit
            }
            21 -> {
                // Waits for OptionItem, which exists nowhere.
                /*
                o as OptionItem
                o1 as Int
                return Unit
                */
                return Unit
            }
            22 -> {
                // Waits for Composer, ComposerUtils, LoadingView, which exist nowhere.
                /*
                val composer = o as Composer
                o1 as Int
                // The incoming flags are ignored; updateChangedFlags(1) forces the content to be
                // recomposed with fresh flags.
                LoadingView.Content(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
                */
                return Unit
            }
            23 -> {
                // Waits for Composer, ComposerUtils, LoadingView, which exist nowhere.
                /*
                val composer = o as Composer
                o1 as Int
                LoadingView.ContentPreview(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
                */
                return Unit
            }
            24 -> {
                // Waits for DefaultsProvider, which exists nowhere.
                /*
                o as Scope
                o1 as ParametersHolder
                return DefaultsProvider()
                */
                return Unit
            }
            25 -> {
                // Waits for Composer, ComposerUtils, showLoadingView, which exist nowhere.
                /*
                val composer = o as Composer
                o1 as Int
                // Same pattern as the LoadingView branches: the received flags are replaced with
                // updateChangedFlags(1).
                showLoadingView(ComposerUtils.updateChangedFlags(1), composer)
                return Unit
                */
                return Unit
            }
            26 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                // The AuthStore is resolved but not used for the client; resolution still fails if
                // none is registered.
                scope.get<AuthStore>(AuthStore::class, null, null)
                val builder = OkHttpClient().newBuilder()
                val unit = TimeUnit.SECONDS
                // Writes get twice the connect and read allowance: 120 seconds against 60.
                val builder1 = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
                    .writeTimeout(120L, unit)
                // The logging interceptor is configured but never added to the client.
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                val client = builder1.build()
                // Retrofit requires the base URL to end with a slash, which this one does.
                val retrofit: Retrofit = Retrofit.Builder().client(client)
                    .baseUrl(System.getProperty("valranor.translations.baseUrl", "https://graphql.contentful.com/content/v1/spaces/SPACE_ID/"))
                    .addConverterFactory(GsonConverterFactory.create()).build()
                return retrofit
            }
            27 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                // The "contentful" qualifier must match how the Retrofit from branch 26 is
                // registered, or an unqualified Retrofit would not be found.
                val qualifier = StringQualifier("contentful")
                val api: ContentfulApi = scope.get<Retrofit>(Retrofit::class, qualifier, null)
                    .create(ContentfulApi::class.java)
                return api
            }
            28 -> {
                val scope = o as Scope
                o1 as ParametersHolder
                val api = scope.get<ContentfulApi>(ContentfulApi::class, null, null)
                return TranslationRepository(api)
            }
            else -> {
                o as Scope
                o1 as ParametersHolder
                // Any id not listed above, including negatives, falls through to a new
                // AnalyticsProvider.
                return AnalyticsProvider()
            }
        }
    }
}
