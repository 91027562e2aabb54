package com.valranor.android

import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import app.market3.MarketCache
import app.market3.MarketSource
import app.session.CredentialLauncher
import app.main.MainViewModel
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import analytics.AnalyticsProvider
import app.model.TertiaryHolder
import app.subscription.PriceFormatter
import observer.ActivityObserver
import org.koin.dsl.module
import repository.AppRepository

/**
 * The shell's classes: the services MainActivity injects that no built definition factory gives
 * yet. The navigator and link handlers (KoinModules kind 7), the holders and rewards stores (kind
 * 18), the translations (kind 8), the analytics tracker (kind 4) and MainViewModel (kind 9, with
 * app/di12/DefinitionFactory kind 12) come from the factories in networkModule.
 */
val shellModule = module {
    single { AutocompleteSessionToken.newInstance() }
    single { AppRepository(get(), get(), get(), get(), get(), get()) }
    single { ActivityObserver(get()) }
    single { MarketCache() }
    single { MarketSource() }
    single { CredentialLauncher() }
    // DeviceInfo: app/registry/ServiceRegistry (di/service/ServiceDefinition 27).
    single { CacheReader(get()) }
    single { CheckoutViewModelFactory(lazy { get() }) }
    // MainViewModel's other dependencies that no built definition factory gives yet; a part's own
    // registration replaces its line here.
    single { TertiaryHolder(get()) }
    single { PriceFormatter(get()) }
    single { AnalyticsProvider() }
}
