package com.valranor.android

import account.profile.CheckoutViewModelFactory
import account.profile.MarketResolver
import account.profile.MarketSelector
import account.session.InMemorySession
import account.session.SessionStore
import analytics.AnalyticsProvider
import app.config.FlagServiceSettings
import app.featureflag.FeatureFlagRepositoryImpl
import app.featureflag.FlagStore
import app.featureflag.mapping.FeatureFlagMapper
import app.flow.ClientRepository
import app.market.MarketConfigRepository
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.valranor.android.shared.featureflag.data.api.FeatureFlagApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sync.FlagSyncer
import auth.CredentialsFetcher
import analytics.event.CompositeAnalyticsListener
import app.account.AccountDataSource
import app.account.AccountRepository
import app.screens.ScreenDependencies
import app.session2.ElapsedRealtimeClock
import app.session2.SessionClock
import app.session2.SyncedTime
import app.sync3.MemorySessionStore
import app.sync3.PrefsSessionStore
import auth.AuthManager
import auth.AuthRepository
import auth.CredentialsManager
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
import userinfo.UserInfoLookup

/**
 * The Koin module App starts. The decompiled definition factories (app/di4/KoinModules.kt and the
 * DefinitionFactory/DefinitionLambda classes it uses) join it as their classes come into the build.
 */
val networkModule = module {
    includes(shellModule)
    includes(app.wallet.walletModule)
    includes(account.accountModule)
    single { ActivityTracker() }
    single { AppLifecycleObserver(get()) }

    // What App resolves at start, with the arguments the definition factories give them
    // (app/di12/DefinitionFactory kind 2, ae/HomeCardsDefinitions kinds 0, 1, 3 and 8); these
    // lines give way to the factories as their files come into the build.
    single { ApplicationSettings(androidContext(), get()) }
    // No analytics listener is in the build yet (infra), so the composite has none.
    single { CompositeAnalyticsListener() }
    single { ScreenDependencies(get(), get(), get(), get(), get(), get(), get()) }
    single { CheckoutViewModelFactory(lazy { get<AccountRepository>() }) }
    single { AccountRepository(get(named("memory")), get(named("disk"))) }
    single<AccountDataSource>(named("memory")) { InMemorySession() }
    single<AccountDataSource>(named("disk")) { SessionStore(androidContext(), lazyOf(Json { ignoreUnknownKeys = true })) }
    single { LocaleSource(MemorySessionStore(), PrefsSessionStore(androidContext())) }
    single { MarketResolver(get(), get()) }
    single { MarketSelector(get(), get(), get(), get()) }
    single { CardPriceRepository(lazy { get<LocaleSource>() }, lazyOf(null), lazyOf(null)) }
    single { SessionClock(SyncedTime(), lazyOf(ElapsedRealtimeClock.SYSTEM), lazyOf(Unit)) }
    single { AuthManager(androidContext()) }
    single {
        val storage = com.auth0.android.authentication.storage.CredentialsManager(
            AuthenticationAPIClient(Auth0(AuthManager.CLIENT_ID, AuthManager.DOMAIN)),
            SharedPreferencesStorage(androidContext()),
        )
        CredentialsManager(lazyOf(storage), lazyOf(CredentialsFetcher(storage)))
    }
    single {
        AuthRepository(
            lazy { get<AuthManager>() }, lazy { get<CredentialsManager>() }, lazyOf(UserInfoLookup()),
            lazy { get<CompositeAnalyticsListener>() }, lazy { get<SessionClock>() }, lazyOf(Unit),
        )
    }
    single { MarketConfigRepository(androidContext(), lazy { get<LocaleSource>() }, lazyOf(null), lazyOf(null)) }
    single<FeatureFlagStore> {
        val json = Json { ignoreUnknownKeys = true }
        val mapper = FeatureFlagMapper(json, AnalyticsProvider())
        val api = Retrofit.Builder().baseUrl(FlagServiceSettings.baseUrl())
            .addConverterFactory(GsonConverterFactory.create()).build().create(FeatureFlagApi::class.java)
        val syncer = FlagSyncer(ClientRepository(androidContext(), mapper, json), app.flow.AuthRepository(), lazyOf(api), mapper, AnalyticsProvider())
        FeatureFlagRepositoryImpl(get(), FlagStore(androidContext() as android.app.Application, get(), get()), syncer)
    }
}
