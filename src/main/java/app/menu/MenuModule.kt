package app.menu

import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import app.analytics.AnalyticsEventHandler
import app.bag4.BagDataSource
import app.bag4.SessionRepository
import app.categories.CategoryRepository
import app.di5.ThemeConfig
import app.home5.MenuCategoryViewModel
import app.home5.MenuProductDetailsViewModel
import app.home5.MenuProductDetailsViewState
import app.home5.MenuProductListScreenState
import app.home5.MenuProductListViewModel
import app.home5.MenuScreenState
import app.productlist.ProductListNavigator
import app.productlist.ProductListNavigatorImpl
import app.state.StateHolder
import app.bag4.CartRepository
import app.pagecache.TwoLevelPageCache
import app.productlist2.ProductListScreenState
import app.productlist2.ProductListViewModel
import cache.MemoryCache
import eligibility.EligibilityCheck
import app.checkout.CheckoutViewModel
import app.dorrarex.SearchState
import app.dorrarex.SelectShopViewModel
import app.orders.OrderTracker
import app.dorrarex.SelectShopViewState
import app.rewards3.RewardsDataSource
import app.shop.repository.InMemoryShopCache
import app.shops.BusyFlag
import app.shops.ShopListLoader
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.android.ext.koin.androidContext
import places.PlaceFetcher
import places.result.NavigationRouter
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import product.ProductRepository
import app.barista.ProductDetailsViewModel
import app.barista.ProductDetailsViewState
import app.di5.InitialState
import app.di8.ConfigHolder
import app.eligibility.EligibleItemsViewState
import app.pricing.PriceDefaults
import app.rewards.RewardsViewModel
import logging.ErrorLogger

/**
 * The menu part's classes in the Koin module App starts, built with the arguments the decompiled
 * definition factories give them (di/service/ServiceDefinition 16 and 17, app/wallet/ui/SwitchingLambda2
 * 18, 23 and 24, app/di9/DefinitionFactory 28 and its last branch, app/di10/DefinitionFactory 0,
 * AnalyticsEventHandler kind 7 for the "menu" events, app/di5/ServiceDefinition 16, 17 and 20,
 * app/di/modules/ModuleDefinition 9 for the shop cache, account/deletion/DefinitionLambda's last
 * branch for SelectShopViewModel); these lines give way to the factories as
 * they come into the build.
 */
val menuModule = module {
    single { CategoryRepository(get(), get(), get()) }
    single { SessionRepository(get()) }
    single { BagDataSource(get()) }
    // A new, empty product cache per repository.
    single { ProductRepository(get(), ArrayList(), get(), get(), get(), get()) }
    single { MenuProductRepository(get()) }
    single<ProductListNavigator> { ProductListNavigatorImpl(get()) }
    single<EventCallback>(named("menu")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 7) }
    viewModel {
        MenuCategoryViewModel(get(), get(), get(), get(), get(), get(named("menu")), StateHolder(MenuScreenState(ThemeConfig, false)))
    }
    viewModel {
        MenuProductListViewModel(get(), get(), get(), get(named("menu")), StateHolder(MenuProductListScreenState(InitialState)))
    }
    viewModel {
        MenuProductDetailsViewModel(get(), get(), get(), get(named("menu")), StateHolder(MenuProductDetailsViewState(ThemeConfig)))
    }

    // The shops: the shop cache in memory, the list loader over it and the busy-shop flag it keeps.
    single<RewardsDataSource>(named("shops")) { InMemoryShopCache() }
    single { ShopListLoader(get(), get(), get(), get(named("shops"))) }
    single { BusyFlag(get(named("shops"))) }
    // ErrorEvents: KoinModules kind 24 (app/config2/AppSettings; app/di5/ServiceDefinition 16).
    single { CheckoutViewModel(get()) }
    single { OrderTracker(androidContext()) }
    // The place search's client (app/di2/AppDefinitions 1) and its look-ups with the app's session token (3).
    single<PlacesClient> { Places.createClient(androidContext()) }
    single<NavigationRouter> { PlaceFetcher(get(), get()) }
    viewModel {
        SelectShopViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            StateHolder(SelectShopViewState(ThemeConfig, SearchState.Empty, emptyList(), null, "", "", false, true, null, null, LatLng(0.0, 0.0), null, false)),
            get(),
        )
    }

    // The ordering product list: the bag's shop and pickup window, the shop's busy state, product
    // images kept by sku (app/di9/DefinitionFactory 11 pairs a memory and a disk store; both in memory here).
    single { CartRepository(get()) }
    single { app.shops.CategoryRepository(get()) }
    viewModel {
        ProductListViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), EligibilityCheck(get()),
            TwoLevelPageCache(MemoryCache(), MemoryCache()),
            StateHolder(ProductListScreenState(ThemeConfig)),
        )
    }

    // The ordering product details (barista cups, options, add to bag) with the product events
    // (AnalyticsEventHandler kind 5).
    single<EventCallback>(named("product")) { AnalyticsEventHandler(get<CompositeAnalyticsListener>(), 5) }
    viewModel {
        ProductDetailsViewModel(
            get(), get(), get(), get(), get(named("product")), get(), get(), get(), EligibilityCheck(get()), get(),
            StateHolder(ProductDetailsViewState(InitialState, 1, InitialState, emptyList(), PriceDefaults.defaultPrice(), emptyList(), null, null, false)),
        )
    }

    // A reward's eligible items: KoinModules kind 14 (app/di12/DefinitionFactory 17) in networkModule.

    // The barista menu: a home card's page with products (app/di10/DefinitionFactory 1).
    viewModel { app.home5.BaristaMenuViewModel(get(), get(), StateHolder(app.home5.BaristaMenuViewState(ThemeConfig)), get()) }
}
