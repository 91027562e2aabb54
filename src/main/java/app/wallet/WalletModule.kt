package app.wallet

import app.di5.InitialState
import app.perks.PerksViewModel
import app.receiver.IntentFilterEvent
import app.rewards.viewstate.PastRewardsViewState
import app.rewards2.InMemoryRewardsRepository
import app.rewards2.RewardsRepository
import app.rewards4.DualRewardsStore
import app.state.StateHolder
import app.subscription.PastRewardsFetcher
import app.subscription3.SubscriptionPrefs
import app.subscription4.SubscriptionRepository
import analytics.event.CompositeAnalyticsListener
import com.google.gson.Gson
import app.di8.RewardsSummaryLoader
import app.subscription.SubscriptionActiveChecker
import app.subscription10.WalletUiState
import app.subscription10.WalletViewModel
import app.wallet.rewards.WalletRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The wallet's classes with the arguments the definition factories give them (app/di/modules/
 * ModuleDefinition kinds 16, 21-23; app/di12/DefinitionFactory kind 16); these lines give way to
 * the factories as their files come into the build.
 */
val walletModule = module {
    single { SubscriptionPrefs(androidContext(), lazy { Gson() }) }
    single<SubscriptionRepository>(named("disk")) { RewardsRepository(get()) }
    // The memory copy starts with an empty push state, not null.
    single<SubscriptionRepository>(named("memory")) { InMemoryRewardsRepository().apply { cachedString = "" } }
    single { DualRewardsStore(get(named("disk")), get(named("memory"))) }
    factory { PastRewardsFetcher(get()) }
    // PerksViewModel reports through the binding's source, the analytics listener.
    factory { IntentFilterEvent(null, get<CompositeAnalyticsListener>()) }
    viewModel { PerksViewModel(get(), get(), get(), StateHolder(PastRewardsViewState(InitialState))) }
    // ProfileEmployeeSync (the wallet's employee profile) takes the device's description.
    single { app.common.DeviceInfo(android.os.Build.SUPPORTED_ABIS.firstOrNull(), android.os.Build.BRAND, android.os.Build.MODEL) }
    factory { WalletRepository(get(), get(), get()) }
    factory { RewardsSummaryLoader(get(), get()) }
    factory { SubscriptionActiveChecker(get()) }
    // The wallet tab's view model starts from an empty state (the profile loading).
    viewModel {
        WalletViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            StateHolder(WalletUiState()),
        )
    }
}
