package com.valranor.android

import account.profile.MarketResolver
import account.profile.MarketSelector
import ae.HomeCardsDefinitions
import app.bag5.DispatchLambda
import app.braze.factory.DispatchingLambda
import app.di4.KoinModules
import app.ui.compose3.ServiceModuleDefinitions
import app.market.MarketConfigRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.network.HeaderInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import app.sync3.MemorySessionStore
import app.sync3.PrefsSessionStore
import connectivity.AppLifecycleObserver
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.LocaleSource
import settings.ApplicationSettings
import tracking.ActivityTracker

/**
 * The Koin module App starts. The decompiled definition factories (app/di4/KoinModules.kt and the
 * DefinitionFactory/DefinitionLambda classes it uses) join it as their classes come into the build.
 */
val networkModule = module {
    // Definitions are resolved on first get, not here, so a module may depend on types that a
    // later include or line registers.
    includes(shellModule)
    includes(app.wallet.walletModule)
    includes(app.tokenconfig.TokenModule.module)
    includes(account.accountModule)
    includes(app.nativecontent.homeModule)
    includes(app.bag4.bagModule)
    includes(app.managesubscription.subscriptionModule)
    includes(app.menu.menuModule)
    single { ActivityTracker() }
    // get() runs when the observer is first asked for; if no module in this tree gives its
    // argument's type, that first get throws.
    single { AppLifecycleObserver(get()) }

    // What App resolves at start, with the arguments the definition factories give them; these
    // lines give way to the factories as their files come into the build.
    single { ApplicationSettings(androidContext(), get()) }
    includes(analytics.analyticsModule)
    includes(app.modules2.FeatureModule.module)
    includes(app.registry.ServiceRegistry.defaultModule)
    // The shop singletons: EligibilityCheck, ShopOrderFetcher and ErrorEvents (KoinModules kind 24).
    includes(app.config2.AppSettings.settings)
    // The content service's holder (app/dispatch/LambdaDispatcher 10, empty while its branch waits)
    // and the home and menu view models' holder (app/di9/LambdaDispatcher 21: the menu's category and
    // product list view models; the others wait).
    includes(di.AppConfig.config)
    includes(app.di10.SharedState.shared)
    // The bag and category defaults' holder (app/subscription/manage/SwitchLambda 8): empty while its branch waits.
    includes(defaults.SharedHolder.DEFAULTS)
    // The remote config's minimum supported versions (app/di9/LambdaDispatcher 20: ConfigProvider and
    // ConfigService over VersionInfo) and the force update screen's view model.
    app.di9.LambdaDispatcher(20).invoke(this)
    // The places client, session token and look-ups (app/braze/factory/DispatchingLambda 1), the
    // native content's page loader and card finders (2) and the order history's combined source
    // and section loader (24, the module app/di3/Services holds), over app/di2/AppDefinitions.
    DispatchingLambda(1).invoke(this)
    DispatchingLambda(2).invoke(this)
    includes(app.di3.Services.instance)
    single { LocaleSource(MemorySessionStore(), PrefsSessionStore(androidContext())) }
    // The market chain and the home cards' repository with its card loader (ae/HomeCardsDefinitions
    // kinds 0 to 2 and 18 to 20; their registrar, app/ui/lambdas/ClickHandler, stays out).
    single { HomeCardsDefinitions(1)(this, it) as MarketResolver }
    // Each cast is checked when the singleton is first resolved; a kind that builds another type
    // throws ClassCastException then, not at start.
    single { HomeCardsDefinitions(0)(this, it) as MarketSelector }
    single { HomeCardsDefinitions(18)(this, it) as app.home.cards.HomeCardsRepository }
    single { HomeCardsDefinitions(19)(this, it) as app.config4.DataSourceProvider }
    single { HomeCardsDefinitions(20)(this, it) as app.home2.HomeCardLoader }
    // lazyOf wraps values already built, so both lazy arguments are filled at once and nothing
    // here is deferred or taken from Koin.
    single { SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)) }
    // The market loader MarketConfigRepository reads lazily (app/ui/lambdas/ClickHandler kind 6 with
    // ae/HomeCardsDefinitions 2).
    single { HomeCardsDefinitions(2)(this, it) as account.profile.MarketLoader }
    // The market configurations CardPriceRepository reads lazily (app/dispatch/LambdaDispatcher kind 5,
    // whose body factory exists nowhere).
    single { app.market4.MarketConfigurations }
    // The definition factories' modules: the app-wide services, MainViewModel and the "main" event
    // callback (KoinModules kind 9, the module app/di13/AppConfig holds), the navigator and link
    // handlers (7), the translations (8), the native home card details and analytics tracker (4),
    // the account screens' event callbacks (16) and the shared holders, rewards stores, JSON and
    // Gson (18); the analytics event sender (di/module/AppModules). Their registrations over classes
    // not built yet are commented "Waits for" in app/di4/KoinModules.kt.
    includes(app.di13.AppConfig.settings)
    includes(di.module.AppModules.module)
    // Each call adds its kind's definitions to this module while the module is being built, not on
    // first get.
    KoinModules(7).invoke(this)
    KoinModules(8).invoke(this)
    KoinModules(4).invoke(this)
    KoinModules(16).invoke(this)
    KoinModules(18).invoke(this)
    // The screen view models and InvoiceMapper (kind 14); the Club Pret explainer's view model
    // (app/di12/DefinitionFactory 27) takes the notification store by type.
    KoinModules(14).invoke(this)
    // The eligible items' wallet repository holder (dispatch/CaseDispatchFunction kind 4, not built).
    single { app.di8.ConfigHolder(get()) }
    // Order now's view model (kind 13, app/di12/DefinitionFactory 14).
    KoinModules(13).invoke(this)
    // The shop caches in memory and on disk (kind 17; its shop repositories wait for Database).
    KoinModules(17).invoke(this)
    // Braze's in-app message manager and the survey manager its in-app message listener reports to
    // (kind 19; the rest of its in-app message chain waits).
    KoinModules(19).invoke(this)
    // factory, not single: every get builds a new NotificationStore.
    factory { app.subscription.NotificationStore(get()) }
    // The feature flag singletons (flag store and repository, the flag service's own Retrofit
    // under "feature-flag" and its API, the flag cache and client repository, the syncer and its
    // mapper) and the sign-in singletons, as their definition factory registers them (the flags
    // module is the one app/di11/SerializerHolder holds).
    includes(app.di11.SerializerHolder.json)
    DispatchLambda(14).invoke(this)

    // The app's Retrofit under the qualifier "pret" and the back-end APIs built from it, all
    // singletons: KoinModules kind 3 registers the APIs with ServiceModuleDefinitions 7 to 20. The
    // client of ServiceModuleDefinitions 12 also carries Datadog's tracing interceptors, which need
    // dd-sdk-android-okhttp (not in the build), so the Retrofit is written out here; the base URL
    // is the setting the stand-in sets.
    single(named("pret")) {
        // 60 s to connect and to read, 120 s to write, against OkHttp's 10 s defaults; an upload
        // gets twice as long as a response.
        val client = OkHttpClient().newBuilder()
            .addInterceptor(HeaderInterceptor(get()))
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .build()
        // The base URL is the JVM system property valranor.api.baseUrl, else the default. Retrofit
        // rejects a base URL not ending in '/', so such a property fails when this Retrofit is
        // first resolved.
        Retrofit.Builder()
            .client(client)
            .baseUrl(System.getProperty("valranor.api.baseUrl", "https://api1.shop.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // Kind 3 comes after the Retrofit only for reading; the Retrofit is resolved when the first
    // API is asked for.
    KoinModules(3).invoke(this)
}
