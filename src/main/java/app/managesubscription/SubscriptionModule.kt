package app.managesubscription

import app.plan.AnalyticsEvents
import app.planselector.PlanSelectorViewModel
import app.services.ServiceHolder
import app.state.StateHolder
import app.di5.ThemeConfig
import app.subscription.AnalyticsHub
import app.subscription.AvailablePlanFetcher
import app.subscription.CancelSubscriptionUseCase2
import app.subscription.ChangePlanUseCase
import app.subscription.ClubPlanLoader
import app.subscription.CommentSubmitter
import app.subscription.EstimateUpdatesFetcher
import app.subscription.InvoicesFetcher
import app.subscription.LocationStore
import app.subscription.PauseEligibilityChecker
import app.subscription.PauseMapper
import app.subscription.PauseResponseFetcher
import app.subscription.PaymentSourcesUseCase
import app.subscription.ScheduleRepository
import app.subscription.SubscriptionBagBuilder
import app.subscription.SubscriptionFetcher
import app.subscription.TaxRegionRepository
import app.subscription.model.PlanSelectorContent
import app.subscription5.SubscriptionPauseViewModel
import app.subscription5.SubscriptionViewModel
import app.subscription.GetSubscriptionUseCase
import app.subscription.PreCancelInfoFetcher
import app.subscription.PromoApplier
import app.subscription.PromoValidator
import app.subscription.RemovePauseMapper
import app.subscription.RemoveScheduledCancellationMapper
import app.di5.InitialState
import app.bag.CouponOutcome
import billing.viewstate.SubscriptionDetailsViewState
import app.subscription7.SubscriptionRepository
import app.subscription8.InMemoryPlanStore
import app.subscription8.PlanRepository
import app.di7.ModuleDefinition
import billing.viewstate.PauseSubscriptionViewState
import logging.ErrorLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import viewmodel.PaymentMethodsViewModel
import app.subscription.CancelSubscriptionUseCase
import app.subscription.CouponRemover
import app.subscription.ReactivationFetcher
import app.subscription5.ReactivationViewModel
import kotlinx.serialization.json.Json
import market.MarketConfigProvider
import app.flag.ToggleState
import app.subscription.CouponRepository
import app.subscription.CouponService
import app.subscription.MarketRepository
import app.subscription.PriceFormatter
import app.subscription.RemoteConfig
import app.subscription.SessionRepository

/**
 * The subscription part's classes, with the arguments the definition factories give them
 * (app/di12/DefinitionFactory kinds 18, 22, 25 and 26, app/modules/DefinitionFactory); these lines
 * give way to the factories as their files come into the build.
 */
val subscriptionModule = module {
    // single: one repository for the whole app, shared by every class that asks for it.
    single { SubscriptionRepository(get(), get(), get(), get()) }
    // One ErrorLogger shared app-wide, so every screen reports through the same instance.
    single { ErrorLogger(get()) }
    // The scheduled change plan information and the US price change message flag: kept in memory
    // over their DataStore store (app/di7/ModuleDefinition kinds 1 and 2).
    single { AnalyticsHub(AnalyticsEvents(ModuleDefinition(0, 1).invoke(this, it) as InMemoryPlanStore, ModuleDefinition(0, 2).invoke(this, it) as PlanRepository)) }
    // factory: every get() of these classes builds a new instance; nothing is shared between the
    // screens that inject them.
    factory { PaymentSourcesUseCase(get()) }
    factory { ChangePlanUseCase(get()) }
    factory { AvailablePlanFetcher(get()) }
    factory { SubscriptionFetcher(get()) }
    factory { EstimateUpdatesFetcher(get(), get()) }
    factory { CancelSubscriptionUseCase2(get()) }
    factory { CommentSubmitter(get()) }
    factory { InvoicesFetcher(get()) }
    factory { PauseMapper(get()) }
    factory { PauseResponseFetcher(get()) }
    factory { ClubPlanLoader(get()) }
    factory { ScheduleRepository(get()) }
    // Each get() resolves by the type of the parameter at its position.
    factory { LocationStore(get(), get(), get(), get(), get()) }
    factory { PauseEligibilityChecker(get(), get(), get(), get()) }
    factory { TaxRegionRepository(get()) }
    factory { ServiceHolder(get(), get()) }
    factory { SubscriptionBagBuilder(get(), get(), get()) }
    // viewModel: one instance per owner, kept across configuration changes and cleared with the
    // owner.
    viewModel { PaymentMethodsViewModel(get()) }
    // The cancel screen's view model: KoinModules kind 14 (app/di12/DefinitionFactory 22) in networkModule.
    // ChangePlanViewModel and SubscriptionPauseViewModel come from KoinModules kind 14 (app/di12/DefinitionFactory 26 and 25).
    // The plan selector's view model: KoinModules kind 14 (app/di12/DefinitionFactory 18) in networkModule.
    factory { GetSubscriptionUseCase(get()) }
    factory { PreCancelInfoFetcher(get()) }
    factory { PromoApplier(get(), get(), get(), get()) }
    factory { PromoValidator(get(), get(), get(), get()) }
    factory { RemovePauseMapper(get()) }
    factory { RemoveScheduledCancellationMapper(get()) }
    // Subscription details (app/di/modules/ModuleDefinition kind 0): every request not asked for
    // yet, the error message type and blank promo texts.
    viewModel {
        // This one InitialState value fills every request slot of the initial state.
        val initial = InitialState
        // The nineteen get() calls resolve by parameter type. A new constructor parameter needs
        // its own get() here, and its type must be bound in some module.
        SubscriptionViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(),
            StateHolder(
                SubscriptionDetailsViewState(
                    initial, null, null, false, initial, null, initial, initial, "", initial, initial, initial,
                    initial, null, null, null, false, false, CouponOutcome.Error.getType(), "", "", "", initial, false,
                )
            ),
        )
    }
    // Reactivation (app/di12/DefinitionFactory kind 24; the coupon classes from app/modules/DefinitionFactory).
    factory { ReactivationFetcher(get()) }
    factory { CouponRemover(get()) }
    factory { CancelSubscriptionUseCase(get()) }
    factory { MarketConfigProvider(get()) }
    // DeepLinkHandler is built from the single AnalyticsHub's events. The Json is created lazily
    // and ignores unknown keys, so extra fields in a response don't fail decoding.
    viewModel {
        ReactivationViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), app.subscription.DeepLinkHandler(get<AnalyticsHub>().events), get(), get(), get(),
            get(), get(), lazy { Json { ignoreUnknownKeys = true } },
        )
    }
    // The CS bag (app/di12/DefinitionFactory kind 23): the coupon and activation calls on the
    // subscription repository, the drop-in with the bag part's payment config and client key.
    viewModel {
        // The events are read once from the single AnalyticsHub, so RemoteConfig and
        // DeepLinkHandler share them.
        val events = get<AnalyticsHub>().events
        // The market, coupon, session and price classes are built new for this view model, not
        // taken from the module. The client key is read from the string resources each time the
        // view model is created.
        app.subscription2.SubscriptionViewModel(
            androidApplication(), get(), get(), MarketRepository(get()), CouponRepository(get()), CouponService(get()),
            SessionRepository(get()), get(), get(), get(), PriceFormatter(get()), RemoteConfig(events), app.subscription.DeepLinkHandler(events),
            get(), get(), get(), get(), lazy { Json { ignoreUnknownKeys = true } }, ToggleState(),
            androidApplication().getString(app.R.string.adyen_client_key), get(),
        )
    }
    // How Selve Van works: KoinModules kind 14 (app/di12/DefinitionFactory 19) in networkModule.
    // Order now (job 55): the content service's order-now screen comes from KoinModules kind 13
    // (app/di12/DefinitionFactory 14) in networkModule.
}
