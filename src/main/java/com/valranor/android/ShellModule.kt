package com.valranor.android

import account.profile.CacheReader
import account.profile.CheckoutViewModelFactory
import analytics.event.EventCallback
import app.device.DeviceInfo
import app.market3.MarketCache
import app.market3.MarketSource
import app.session.CredentialLauncher
import app.localisation.TranslationLookup
import app.main.MainViewModel
import app.main.MainViewState
import app.market2.AppPushState
import app.navigation.DeepLinkHandler
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import app.navigation3.DeepLinkRouter
import app.navigation3.NavigationDispatcher
import app.state.StateHolder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import account.profile.ProfileFetcher
import analytics.AnalyticsProvider
import analytics.AnalyticsTracker
import app.localisation.TranslationResolver
import app.localization.LocalizedTextProvider
import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import app.model.SecondaryHolder
import app.model.TertiaryHolder
import app.rewards2.InMemoryRewardsRepository
import app.rewards2.RewardsRepository
import app.rewards4.DualRewardsStore
import app.subscription.PriceFormatter
import app.subscription3.SubscriptionPrefs
import app.translations2.ModelHolder
import com.google.gson.Gson
import observer.ActivityObserver
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.ui.compose3.ServiceModuleDefinitions
import repository.AppRepository

/**
 * The shell's classes: the navigator and link handlers (KoinModules kind 7), the services
 * MainActivity injects, and MainViewModel (DefinitionFactory kind 12: a factory with a fresh
 * state holder; its lazy slots resolve on first use).
 */
val shellModule = module {
    single<Navigator> { ServiceModuleDefinitions(23).invoke(this, it) as Navigator }
    single<DeepLinkHandler> { ServiceModuleDefinitions(24).invoke(this, it) as DeepLinkHandler }
    single { ServiceModuleDefinitions(25).invoke(this, it) as CardActionHolder }
    single { AutocompleteSessionToken.newInstance() }
    single { AppRepository(get(), get(), get(), get(), get(), get()) }
    single { ActivityObserver(get()) }
    single { MarketCache() }
    single { MarketSource() }
    single { CredentialLauncher() }
    single { DeviceInfo(androidContext()) }
    single { CacheReader(get()) }
    single { CheckoutViewModelFactory(lazy { get() }) }
    // MainViewModel's other dependencies, as the definition factories build them (the disk rewards
    // store first, the memory one second); a part's own registration replaces its line here.
    single { PrimaryHolder(get()) }
    single { SecondaryHolder(get()) }
    single { TertiaryHolder(get()) }
    single { QuaternaryHolder(get()) }
    single { DualRewardsStore(RewardsRepository(SubscriptionPrefs(androidContext(), lazy { Gson() })), InMemoryRewardsRepository()) }
    single { ReceiptHolderB(get()) }
    single { ReceiptHolderC(get()) }
    single { ReceiptHolderD(get()) }
    single { PriceFormatter(get()) }
    single { ProfileFetcher(get(), get()) }
    single { ServiceModuleDefinitions(28).invoke(this, it) as ModelHolder }
    single { LocalizedTextProvider(androidContext()) }
    single { ServiceModuleDefinitions(26).invoke(this, it) as TranslationResolver }
    single { ServiceModuleDefinitions(27).invoke(this, it) as TranslationLookup }
    single { AnalyticsProvider() }
    single { AnalyticsTracker(get()) }
    viewModel {
        MainViewModel(
            get(), lazy { get<EventCallback>(named("main")) }, get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            lazy { get<TranslationLookup>() }, lazyOf(null), lazyOf(null), get(), get(),
            lazyOf(null), lazyOf(null), lazyOf(null), get(),
            StateHolder(MainViewState(null, "", "", true, AppPushState.UNDETERMINED, null, false, false, "", null, false)),
        )
    }
}
