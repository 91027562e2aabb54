package account

import ae.HomeCardsDefinitions
import account.calls.SignInRepository
import account.profile.MarketPreferencesSaver
import account.profile.ProfileEmployeeSync
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import account.profile.PreferencesLoader
import account.session.InMemorySession
import account.session.SessionStore
import app.account.AccountRepository
import app.braze.factory.InMemoryOrderHistoryStore
import app.di5.InitialState
import app.orderhistory.callback.OrderHistoryCallback
import app.orderhistory2.OrderHistoryViewModel
import app.orderhistory3.OrderHistoryItemMapper
import app.pagecache.TwoLevelPageCache
import cache.MemoryCache
import app.time2.TimeParser
import java.util.Locale
import app.orders.state.IdleState
import app.orders.state.OrdersState
import app.home3.SelveVanViewModel
import app.state.StateHolder
import app.viewstate.MarketingPreferencesViewState
import auth.AuthManager
import auth.AuthRepository
import auth.CredentialsFetcher
import auth.CredentialsManager
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kotlinx.serialization.json.Json
import userinfo.UserInfoLookup

/**
 * The account part's classes (sign-in and session, marketing preferences). They stand here until
 * the decompiled definition factories that name them come into the build: AuthManager and
 * AuthRepository (app/di6/ModuleBinding 23, 27), PreferencesLoader and MarketPreferencesSaver
 * (ae/HomeCardsDefinitions), the marketing preferences view model (account/deletion/DefinitionLambda
 * 18, `MarketingPreferencesViewModel`: SelveVanViewModel), the order history (app/di2/AppDefinitions,
 * app/ui/compose3/ServiceModuleDefinitions 5 and 6: `PromoCache` is OrderHistoryItemMapper; its
 * "disk" store is app/braze/factory/OrderHistoryStore). The API, the flag store, the analytics
 * listener, the session clock, the translations and the "marketing_prefs" EventCallback come from
 * the modules that own them.
 */
val accountModule = module {
    single { AuthManager(androidApplication()) }
    single {
        com.auth0.android.authentication.storage.CredentialsManager(
            AuthenticationAPIClient(Auth0(AuthManager.CLIENT_ID, AuthManager.DOMAIN)),
            SharedPreferencesStorage(androidApplication()),
        )
    }
    single { CredentialsFetcher(get()) }
    single { CredentialsManager(lazy { get() }, lazy { get() }) }
    single { UserInfoLookup() }
    single { AuthRepository(lazy { get() }, lazy { get() }, lazy { get() }, lazy { get() }, lazy { get() }, lazyOf(Unit)) }
    single { SessionStore(androidApplication(), lazyOf(Json)) }
    single { InMemorySession().apply { stateStore = kotlinx.coroutines.flow.MutableStateFlow(null) } }
    single { AccountRepository(get<SessionStore>(), get<InMemorySession>()) }
    single { SignInRepository(get(), get(), get()) }
    // ae/HomeCardsDefinitions 6, 10, 11 and 9.
    factory { HomeCardsDefinitions(6)(this, it) as PreferencesLoader }
    factory { HomeCardsDefinitions(10)(this, it) as ProfileFetcher }
    single { app.common.DeviceInfo(android.os.Build.SUPPORTED_ABIS.firstOrNull(), android.os.Build.BRAND, android.os.Build.MODEL) }
    factory { HomeCardsDefinitions(11)(this, it) as ProfileEmployeeSync }
    factory { ProfileLoader(get(), get(), get(), get()) }
    factory { HomeCardsDefinitions(9)(this, it) as MarketPreferencesSaver }
    single { app.session3.SessionTracker(get()) }
    single {
        app.session.RefreshSessionUseCase(
            get(), get(), get(), get(), get(), get(),
            app.model.PairedHolder(get(), get()), app.model.PairedHolderB(get(), get()), lazy { logging.Logger("Session") },
        )
    }
    viewModel {
        SelveVanViewModel(
            get(named("marketing_prefs")), get(), get(), get(),
            StateHolder(MarketingPreferencesViewState(InitialState, InitialState, false, false, null, 0, "")),
        )
    }
    // account/deletion/DefinitionLambda 17: the account screen's view model, its state starting
    // with no sections, the account shuttered until the flag says otherwise, push undetermined
    viewModel {
        app.home3.HomeViewModel(
            get(), get(), get(), get(), get(), get(named("account")), get(), get(),
            receipt.holders.ReceiptHolderA(get()), get(), app.home4.HomeCardLoader(get()),
            app.market3.SubscriptionTermChecker(androidApplication(), get()), app.market3.MarketOpenChecker(androidApplication(), get()),
            get(), get(), get(), get(), androidApplication(), get(),
            StateHolder(
                app.viewstate.AccountViewState(
                    emptyList(), InitialState, app.viewstate.LogoutIdle, null, null, true,
                    app.market2.AppPushState.UNDETERMINED, false, false, null, false, false, "en-GB",
                ),
            ),
        )
    }
    // account/deletion/DefinitionLambda 19: the delete-account view model
    viewModel {
        app.home3.NavigationViewModel(get(named("delete_account")), get(), get(), get(), get(), get(), get())
    }
    // app/di12/DefinitionFactory 21: billing history's view model; the invoice PDF goes to the app's files
    factory { app.invoice.InvoiceWriter(androidApplication()) }
    factory { app.subscription.SubscriptionStreamLoader(get(), get()) }
    // InvoiceMapper and the view model come from KoinModules kind 14 (app/di12/DefinitionFactory 29 and 21).
    // order again: a past order's lines priced again at the bag's shop, added to the bag
    factory { app.bag4.RecalculationRepository(get(), get()) }
    viewModel {
        orderagain.OrderAgainViewModel(
            get(), get(), get(), eligibility.EligibilityCheck(get()), get(), get(), get(), get(),
            StateHolder(orderagain.OrderAgainViewState(app.di5.ThemeConfig, false, false, emptyMap(), null, false, false)),
        )
    }
    // sign-up and sign-in with the number's verification (app/dispatch/LambdaDispatcher 12 names
    // the two view models; the ModuleDefinition bodies that would build them exist nowhere): the
    // sign-in / create-account step (onboarding) and the code screen
    factory { account.profile.PaymentResultModule(get()) }
    // ae/HomeCardsDefinitions 14-16 (its registrar, app/ui/lambdas/ClickHandler, stays out)
    factory { HomeCardsDefinitions(14)(this, it) as account.profile.SignInValidator }
    factory { HomeCardsDefinitions(15)(this, it) as account.profile.SnaSignInUseCase }
    factory { HomeCardsDefinitions(16)(this, it) as account.profile.SnaSignUpUseCase }
    factory { signup.UniversalLoginUseCase(get(), get()) }
    single { signup.SnaRestriction(androidApplication()) }
    viewModel {
        signup.SignUpViewModel(
            get(), get(), lazy { get() }, lazy { get() }, lazy { get() }, get(), lazyOf(signup.OtpState()),
            app.model.PrimaryHolder(get()), get(), get(), get(), app.model.PairedHolder(get(), get()), get(), get(),
            get(), get(), get(), get(), get(), lazy { get() }, signup.PhoneCodeRequest(), StateHolder(signup.LoginIdle),
        )
    }
    viewModel { signup.SignUpViewModel2(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<OrderHistoryCallback>(named("memory")) { InMemoryOrderHistoryStore() }
    // CombinedHistorySource and SectionLoader: app/braze/factory/DispatchingLambda 24 (app/di3/Services) in networkModule.
    // Product images by sku: app/di9/DefinitionFactory 11 pairs a memory and a disk store (both in memory here, as the
    // menu's); the time parser as the bag's (no definition names one).
    factory { OrderHistoryItemMapper(get(), TwoLevelPageCache(MemoryCache(), MemoryCache()), TimeParser(Locale.US), get()) }
    viewModel {
        OrderHistoryViewModel(
            get(), get(), get(), get(), get(), get(named("memory")), StateHolder<OrdersState>(IdleState), get(),
        )
    }
}
