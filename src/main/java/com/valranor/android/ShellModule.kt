package com.valranor.android

import ae.HomeCardsDefinitions
import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import app.market3.MarketCache
import app.market3.MarketSource
import app.session.CredentialLauncher
import app.main.MainViewModel
import analytics.AnalyticsProvider
import app.model.TertiaryHolder
import app.subscription.PriceFormatter
import observer.ActivityObserver
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import app.forceupdate.MarketLabelViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import settings.VersionInfo
import versions.VersionDetails
import repository.AppRepository

/**
 * The shell's classes: the services MainActivity injects that no built definition factory gives
 * yet. The navigator and link handlers (KoinModules kind 7), the holders and rewards stores (kind
 * 18), the translations (kind 8), the analytics tracker (kind 4) and MainViewModel (kind 9, with
 * app/di12/DefinitionFactory kind 12) come from the factories in networkModule.
 */
val shellModule = module {
    // The places session token: app/braze/factory/DispatchingLambda 1 (app/di2/AppDefinitions 2) in networkModule.
    single { AppRepository(get(), get(), get(), get(), get(), get()) }
    single { ActivityObserver(get()) }
    single { MarketCache() }
    single { MarketSource() }
    single { CredentialLauncher() }
    // DeviceInfo: app/registry/ServiceRegistry (di/service/ServiceDefinition 27).
    // ae/HomeCardsDefinitions 13 and 3.
    single { HomeCardsDefinitions(13)(this, it) as CacheReader }
    // As in networkModule, the cast is checked only when the singleton is first resolved.
    single { HomeCardsDefinitions(3)(this, it) as CheckoutViewModelFactory }
    // MainViewModel's other dependencies that no built definition factory gives yet; a part's own
    // registration replaces its line here.
    single { TertiaryHolder(get()) }
    single { PriceFormatter(get()) }
    single { AnalyticsProvider() }
    // The minimum supported versions per market (app/wallet/ui/SwitchingLambda2 14 starts them at
    // 0.0.0; the remote config repository that would fill them exists nowhere): remote config's
    // android_minimum_supported_version, which MainActivity's force-update check reads, for every market.
    single {
        // A single: remote config is read once, on first get, and a fetch activated later does not
        // change this VersionInfo.
        VersionInfo().apply {
            // getString gives the active value: the in-app default before a fetch is activated, or
            // an empty string when no value is set.
            val minimum = FirebaseRemoteConfig.getInstance().getString("android_minimum_supported_version")
            // The one value fills all four fields.
            versionDetails = VersionDetails(minimum, minimum, minimum, minimum)
        }
    }
    // The force update screen's view model (account/deletion/DefinitionLambda 28, which waits).
    viewModel { MarketLabelViewModel(get(), get(), get()) }
}
