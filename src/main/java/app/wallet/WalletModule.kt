package app.wallet

import app.di5.InitialState
import app.perks.PerksViewModel
import app.receiver.IntentFilterEvent
import app.rewards.viewstate.PastRewardsViewState
import app.state.StateHolder
import app.subscription.PastRewardsFetcher
import analytics.event.CompositeAnalyticsListener
import app.di8.RewardsSummaryLoader
import app.subscription.SubscriptionActiveChecker
import app.subscription10.WalletUiState
import app.subscription10.WalletViewModel
import app.qrcode.FeatureFlags
import app.wallet.rewards.WalletRepository
import analytics.event.EventCallback
import app.analytics.AnalyticsEventHandler
import app.di8.RewardsRepository as PerksRewardsRepository
import app.model.LocaleChecker
import app.navigation4.AccessibilityChecker
import app.navigation4.NavigationViewModel
import app.perks.model.PerksViewState
import app.subscription.ClickAndCollectChecker
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The wallet's classes with the arguments the definition factories give them (app/di12/
 * DefinitionFactory kind 16); these lines give way to the factories as their files come into the
 * build. The rewards stores, their preferences and LocaleChecker come from KoinModules kind 18
 * (ModuleDefinition kinds 16, 18, 21-23) in networkModule.
 */
val walletModule = module {
    // factory builds a new instance for every request. Only the named callback below is shared, as
    // a single.
    factory { PastRewardsFetcher(get()) }
    // PerksViewModel reports through the binding's source, the analytics listener.
    factory { IntentFilterEvent(null, get<CompositeAnalyticsListener>()) }
    // PerksViewModel comes from KoinModules kind 14 (app/di12/DefinitionFactory kind 16).
    // ProfileEmployeeSync (the wallet's employee profile) takes the device's description (the account
    // module registers it).
    factory { WalletRepository(get(), get(), get()) }
    factory { RewardsSummaryLoader(get(), get()) }
    factory { SubscriptionActiveChecker(get()) }
    // The perks screen: its view model reports through AnalyticsEventHandler's perks kind (8),
    // under the qualifier the definition factories name the perks' (Selve Van's) callback by.
    single<EventCallback>(named("selvevan")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 8) }
    factory { PerksRewardsRepository(get(), get()) }
    factory { ClickAndCollectChecker(get()) }
    // Arguments are positional, and the seventh must be the named perks callback. A fresh
    // StateHolder and AccessibilityChecker are built for each view model, so no two instances
    // share state.
    viewModel {
        NavigationViewModel(
            get(), get(), get(), get(), get(), get(), get(named("selvevan")),
            StateHolder(PerksViewState()), AccessibilityChecker(androidContext()),
        )
    }
    // The QR code's token factory (app/tokenconfig/TokenModule), the market and the flags.
    factory { FeatureFlags(get(), get(), get()) }
    // The wallet tab's view model starts from an empty state (the profile loading).
    viewModel {
        // The application comes from Koin's Android context. The eleven get() calls take their
        // types from the constructor's parameters, so adding a parameter needs another get().
        WalletViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            StateHolder(WalletUiState()),
        )
    }
}
