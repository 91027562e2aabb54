package app.bag4

import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import app.analytics.AnalyticsEventHandler
import app.di5.InitialState
import api.ApiRequestBuilder
import app.bag2.BagRepository
import app.di9.DefinitionFactory
import app.bag2.BagRepository2
import app.di5.ThemeConfig
import app.model2.AccountRepository
import app.order2.ConfirmOrderUseCase
import app.orderconfirmation.PickupViewModel
import app.bag5.BagViewModel
import app.bag5.BagViewState
import app.subscription.SubscriptionActiveChecker
import paymentflow.PaymentPolicy
import routing.EventRouter
import app.dropin.DropInPaymentHelper
import app.payment.PaymentRepository
import app.payment5.AmountCalculator
import app.payment5.ConfigRepository
import app.payment5.GooglePayRepository
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentFlow
import app.payment5.PaymentSuccessHandler
import dispatchers.CoroutineDispatchers
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import app.state.StateHolder
import orderinfo.OrderInfoFetcher
import app.time2.TimeParser
import app.timeslot.TimeSlotScreenViewState
import app.timeslot.TimeSlotViewModel
import app.ui.nav.SessionSyncer
import billing.repository.BillingConfig
import eligibility.EligibilityCheck
import java.util.Locale
import logging.Logger
import orderhistory.OrderRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import billing.repository.AccountRepository as BagStore

/**
 * The bag part's classes in the Koin module App starts, built with the arguments the decompiled
 * definition factories give them (app/di9/LambdaDispatcher kind 0 with app/di9/DefinitionFactory,
 * app/wallet/ui/SwitchingLambda2 15 to 17, 20, 21 and 26 to 29); these lines give way to the factories as they
 * come into the build. The bag APIs come from networkModule.
 */
val bagModule = module {
    single { BagRepository2(get(), get(), get(), Logger()) }
    // Locale.US keeps time parsing independent of the device language.
    single { BagRepository(get(), get(), TimeParser(Locale.US), get()) }
    single { BillingConfig(androidApplication()) }
    // Bound to the interface, so consumers ask for ApiRequestBuilder. Through the import alias,
    // this is billing.repository.AccountRepository, not app.model2's.
    single<ApiRequestBuilder> { BagStore(get()) }
    // A single SessionSyncer, so every bag reader and writer shares the same stored bag.
    single { SessionSyncer(get()) }
    single { BagLoader(get(), get(), get(), get()) }
    single { BagFetcher(get(), get(), get(), get()) }
    single { BagSubmitter(get(), get(), get(), get()) }
    // app/di9/DefinitionFactory 0 to 3 and 7.
    single { DefinitionFactory(0)(this, it) as BagSender }
    // Each DefinitionFactory index builds a different object. If an index does not match its cast
    // type, resolution fails with ClassCastException at first injection, not at startup.
    single { DefinitionFactory(2)(this, it) as BagResolver }
    single { DefinitionFactory(1)(this, it) as BagItemUpdater }
    single { DefinitionFactory(3)(this, it) as BagSyncer }
    single { DefinitionFactory(7)(this, it) as SessionRefresher }
    single { DataLoader(get()) }
    single { UpSellSaver(get()) }
    single { PickupChecker(get(), TimeParser(Locale.US), get()) }
    // The confirmed order joins the order history kept in memory (account's "memory" store).
    single { ConfirmOrderUseCase(get(), OrderRepository(get(named("memory"))), get(), TimeParser(Locale.US)) }
    single { ShopRepository(get(), get(), get()) }
    single { ShopRepository2(get(), get(), get()) }
    // app/di9/DefinitionFactory 8, over the order fetcher.
    single { OrderInfoFetcher(get()) }
    // The same cast rule applies: index 8 must build an OrderInfoLoader.
    single { DefinitionFactory(8)(this, it) as OrderInfoLoader }
    // ShopOrderFetcher: KoinModules kind 24 (app/config2/AppSettings; app/di5/ServiceDefinition 21).
    // Payment (drop-in): app/di6/ModuleBinding 4 to 9 and 15 give these; the drop-in service
    // (com.valranor.android.payment.adyenservice.PaymentDropInService) reads them from Koin.
    single { PaymentRepository(lazy { get() }, lazy { get() }, lazy { get() }, lazy { get() }) }
    // These payment singles are what the drop-in service reads from Koin, so their types must stay
    // registered here.
    single { AmountCalculator(get()) }
    single { ConfigRepository() }
    single { GooglePayRepository(get()) }
    single { PaymentAccountResolver(get(), get()) }
    single { PaymentSuccessHandler(get()) }
    // The lazy arguments are resolved on first use, not when the helper is created.
    single {
        DropInPaymentHelper(
            androidApplication(), lazy { get() }, CoroutineDispatchers(), lazy { get() }, lazy { get() },
            lazy { get() }, lazy { get() }, get(),
        )
    }
    // The client key is read from string resources once, when this single is first created.
    single { PaymentFlow(get(), get(), get(), androidApplication().getString(app.R.string.adyen_client_key)) }
    // viewModel gives each owner its own instance, and each starts from the fresh BagViewState
    // built below. The inline AccountRepository is not shared with other definitions.
    viewModel {
        BagViewModel(
            androidApplication(), get(), get(), get(), get(), get(), get(), get(), PaymentPolicy(), get(),
            // The bag's shop effects go to analytics through PaymentEventHandler.
            app.payment3.PaymentEventHandler(get(), get(), get()),
            get(), EventRouter(), get(), get(), AccountRepository(get(), get(), get()), get(), get(), get(), get(),
            SubscriptionActiveChecker(get()), get(), get(), ApiRepositoryC(get()), EligibilityCheck(get()),
            StateHolder(
                BagViewState(
                    bagState = ThemeConfig, editingItem = false, displayRemoveItemsMessage = false,
                    showBusyShopMessage = false, showTimeSlotError = false, timeSlotsState = ThemeConfig,
                    selectedTimeSlot = null, onChangedTimeSlot = false, ppuUpSellState = ThemeConfig,
                    ppuUpSellErrorMessage = null, selectedSku = "", addingToBag = ThemeConfig,
                    isGPayAvailable = false, isPaymentViaGPayComponent = false, merchantAccount = "",
                )
            ),
        )
    }
    // The categories screen for ordering (CategoriesScreenDestination): the last orders, its
    // analytics (the menu's kind of AnalyticsEventHandler) and app/bag6's view model.
    single { SubscriptionViewModel(get(), get()) }
    // Registered under the qualifier, so only requests for named("categories"), such as the view
    // model below, receive it.
    single<EventCallback>(named("categories")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 3) }
    viewModel {
        app.bag6.BagViewModel(
            get(), get(), get(), get(), get(named("categories")), get(), get(), get(), get(), EligibilityCheck(get()),
            get(), get(), StateHolder(app.bag6.CategoriesUiState(InitialState)),
        )
    }
    // Click & collect (ClickCollectScreenDestination): a card's details page and its call to action.
    single { app.marketconfig.MarketConfigProvider(get()) }
    single { navigation.FeatureFlagReader(get()) }
    // SubscriptionTermChecker and SolleLixCardResolver: the home module registers them.
    viewModel {
        // This presenter builds its own handler inline and lazily, rather than using the
        // "categories" single.
        app.clickcollect.CardActionPresenter(
            get(), get(), lazy { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 4) }, get(), get(),
            lazy { app.model.PrimaryHolder(get()) }, get(), get(), get(),
            StateHolder(app.clickcollect.ClickAndCollectAndFoundationViewState(ThemeConfig)),
        )
    }
    viewModel { PickupViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel {
        TimeSlotViewModel(
            get(), AccountRepository(get(), get(), get()), get(), get(),
            // No analytics listener takes the time slot screen's events yet (infra).
            EventCallback { },
            get(), get(), EligibilityCheck(get()), get(),
            StateHolder(TimeSlotScreenViewState(ThemeConfig, ThemeConfig, null, false, false, false, null)),
        )
    }
}
