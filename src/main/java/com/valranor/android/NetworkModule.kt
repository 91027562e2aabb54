package com.valranor.android

import account.profile.MarketResolver
import account.profile.MarketSelector
import analytics.AnalyticsProvider
import app.config.FlagServiceSettings
import app.di11.DefinitionFunction
import app.ui.compose3.ServiceModuleDefinitions
import json.JsonCodec
import app.featureflag.FeatureFlagRepositoryImpl
import app.featureflag.FlagStore
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.ClientRepository
import app.market.MarketConfigRepository
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sync.FlagSyncer
import com.valranor.android.shared.api.domain.account.data.network.retrofit.AccountApi
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.PaymentApi
import com.valranor.android.shared.api.domain.payment.data.network.retrofit.CSPaymentApi
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import com.valranor.android.shared.api.domain.home.data.network.retrofit.HomeCardsApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.shop.data.network.retrofit.ShopApiV3
import app.network.HeaderInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import analytics.event.CompositeAnalyticsListener
import app.screens.ScreenDependencies
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import app.sync3.MemorySessionStore
import app.sync3.PrefsSessionStore
import connectivity.AppLifecycleObserver
import featureflags.FeatureFlagStore
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pricing.repository.CardPriceRepository
import session.LocaleSource
import settings.ApplicationSettings
import tracking.ActivityTracker

/**
 * The Koin module App starts. The decompiled definition factories (app/di4/KoinModules.kt and the
 * DefinitionFactory/DefinitionLambda classes it uses) join it as their classes come into the build.
 */
val networkModule = module {
    includes(shellModule)
    includes(app.wallet.walletModule)
    includes(account.accountModule)
    includes(app.nativecontent.homeModule)
    includes(app.bag4.bagModule)
    includes(app.managesubscription.subscriptionModule)
    includes(app.menu.menuModule)
    single { ActivityTracker() }
    single { AppLifecycleObserver(get()) }

    // What App resolves at start, with the arguments the definition factories give them
    // (app/di12/DefinitionFactory kind 2, ae/HomeCardsDefinitions kinds 0 and 1); these
    // lines give way to the factories as their files come into the build.
    single { ApplicationSettings(androidContext(), get()) }
    includes(analytics.analyticsModule)
    single { ScreenDependencies(get(), get(), get(), get(), get(), get(), get()) }
    single { LocaleSource(MemorySessionStore(), PrefsSessionStore(androidContext())) }
    single { MarketResolver(get(), get()) }
    single { MarketSelector(get(), get(), get(), get()) }
    single { CardPriceRepository(lazy { get<LocaleSource>() }, lazy { get<app.home.cards.HomeCardsRepository>() }, lazyOf(app.market4.MarketConfigurations)) }
    single { app.home.cards.HomeCardsRepository(get(), get(), app.home2.HomeCardLoader(androidContext(), app.config4.DataSourceProvider(get())), get()) }
    single { SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)) }
    single { MarketConfigRepository(androidContext(), lazy { get<LocaleSource>() }, lazyOf(null), lazy { account.profile.MarketLoader(get(), get()) }) }
    // The flag syncer and its mapper come from their definition factory (app/di11/DefinitionFunction,
    // as app/bag5/DispatchLambda's feature flag branch registers them).
    single<FeatureFlagStore> {
        FeatureFlagRepositoryImpl(get(), FlagStore(androidContext() as android.app.Application, get(), get()), get())
    }
    single<JsonCodec> { Json { ignoreUnknownKeys = true } }
    single { Retrofit.Builder().baseUrl(FlagServiceSettings.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(FeatureFlagApi::class.java) }
    single { app.flow.AuthRepository() }
    single { ClientRepository(androidContext(), get(), get()) }
    single { DefinitionFunction(0).invoke(this, it) as FlagSyncer }
    single { DefinitionFunction(1).invoke(this, it) as FeatureFlagMapper }

    // The app's Retrofit under the qualifier "pret" and the back-end APIs built from it, all
    // singletons, as KoinModules kind 3 registers them with ServiceModuleDefinitions 7 to 20. The
    // client of ServiceModuleDefinitions 12 also carries Datadog's tracing interceptors, which need
    // dd-sdk-android-okhttp (not in the build), so the Retrofit is written out here; the base URL
    // is the setting the stand-in sets.
    single(named("pret")) {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(HeaderInterceptor(get()))
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(120L, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .client(client)
            .baseUrl(System.getProperty("valranor.api.baseUrl", "https://api1.shop.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single { ServiceModuleDefinitions(17).invoke(this, it) as AccountApi }
    single { ServiceModuleDefinitions(18).invoke(this, it) as CategoriesApi }
    single { ServiceModuleDefinitions(19).invoke(this, it) as SubscriptionApi }
    single { ServiceModuleDefinitions(20).invoke(this, it) as WalletApi }
    single { ServiceModuleDefinitions(7).invoke(this, it) as PaymentApi }
    single { ServiceModuleDefinitions(8).invoke(this, it) as CSPaymentApi }
    single { ServiceModuleDefinitions(9).invoke(this, it) as ShopApi }
    single { ServiceModuleDefinitions(10).invoke(this, it) as BagApi }
    single { ServiceModuleDefinitions(11).invoke(this, it) as OrderApi }
    single { ServiceModuleDefinitions(13).invoke(this, it) as ProductApi }
    single { ServiceModuleDefinitions(14).invoke(this, it) as HomeCardsApi }
    single { ServiceModuleDefinitions(15).invoke(this, it) as BagApiV3 }
    single { ServiceModuleDefinitions(16).invoke(this, it) as ShopApiV3 }
}
