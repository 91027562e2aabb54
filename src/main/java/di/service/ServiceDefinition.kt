package di.service

import account.AccountRepository
import analytics.BrazeTracker
import android.content.Context
import auth.AuthClient
import auth.AuthClientFactory
import authentication.AuthenticationService
import app.bag2.BagRepository
import bag.BagV3Repository
import bagsync.BagChangeNotifier
import app.categories.CategoryRepository
import com.braze.Braze
import com.valranor.android.features.home.domain.model.LoyaltyStars
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import device.DeviceIdGenerator
import app.device.DeviceInfo
import dispatchers.DispatcherProvider
import environment.EnvironmentConfig
import events.EventSink
import inject.ScopedInstanceProvider
import local.LocalAccountSource
import session.LocaleSource
import app.entitlements.sync.LoyaltyPreferences
import loyalty.LoyaltySyncState
import mapping.OrderMapper
import app.market.MarketConfigRepository
import network.ApiResponseHandler
import network.ApiServiceFactory
import orderhistory.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paymentapi.PaymentService
import app.payment.PaymentRepository
import pricing.PriceRepository
import product.ProductRepository
import remote.RemoteAccountSource
import state.AppStateHolder
import storage.PreferencesRepository
import storage.PreferencesStore
import tasks.BackgroundTask
import usecase.GetProductUseCase
import usecase.ObserveProductUseCase
import app.wallet.rewards.WalletRepository
import java.util.Locale

/** Koin `single` definitions; [id] selects which instance is built. */
class ServiceDefinition(private val id: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        0 -> {
            // Both dependencies are wrapped in lazy, so definitions 26 and 27 are only resolved
            // when ApiServiceFactory first reads them.
            val first = lazy(ScopedInstanceProvider(scope, 26))
            val second = lazy(ScopedInstanceProvider(scope, 27))
            ApiServiceFactory(first, second)
        }
        1 -> {
            // The resolved EnvironmentConfig is discarded, and the auth host is fixed. Resolving
            // it still forces its definition to be created before the client.
            scope.get<EnvironmentConfig>()
            AuthClientFactory.create("auth.coffeeshop.example")
        }
        2 -> {
            val authClient = scope.get<AuthClient>()
            AuthenticationService(authClient)
        }
        3 -> AppStateHolder()
        4 -> {
            val api = scope.get<BagApiV3>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val localeSource = scope.get<LocaleSource>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            BagV3Repository(api, responseHandler, localeSource, marketConfigRepository)
        }
        5 -> {
            val context = scope.get<Context>()
            // Resolved through id 28, so the store gets a LocaleSource built from
            // Locale.getDefault() at first access, not at construction.
            val locale = lazy(ScopedInstanceProvider(scope, 28))
            PreferencesStore(context, locale)
        }
        6 -> {
            val store = scope.get<PreferencesStore>()
            PreferencesRepository(store)
        }
        // Builds a second PreferencesStore that differs from id 5 only in its lazy dependency,
        // which comes from id 29. The else branch handles that id, so this dependency is a
        // PaymentRepository, not a LocaleSource.
        7 -> {
            val context = scope.get<Context>()
            val dependency = lazy(ScopedInstanceProvider(scope, 29))
            PreferencesStore(context, dependency)
        }
        8 -> {
            // The resolution order differs from the constructor order. The local source is passed
            // second and the dispatchers third.
            val remoteSource = scope.get<RemoteAccountSource>()
            val dispatchers = scope.get<DispatcherProvider>()
            val localSource = scope.get<LocalAccountSource>()
            AccountRepository(remoteSource, localSource, dispatchers)
        }
        9 -> {
            val dispatchers = scope.get<DispatcherProvider>()
            // Ids 9, 11, 12, 13 and 24 each build a BackgroundTask, separated only by the integer
            // argument (6, 3, 4, 5, 7). Keep each pairing of id and argument when renumbering.
            BackgroundTask(dispatchers, 6)
        }
        10 -> {
            val api = scope.get<OrderApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val mapper = scope.get<OrderMapper>()
            OrderRepository(api, responseHandler, mapper)
        }
        11 -> {
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 3)
        }
        12 -> {
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 4)
        }
        13 -> {
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 5)
        }
        14 -> {
            val productRepository = scope.get<ProductRepository>()
            GetProductUseCase(productRepository)
        }
        15 -> {
            val productRepository = scope.get<ProductRepository>()
            ObserveProductUseCase(productRepository)
        }
        16 -> {
            val api = scope.get<ProductApi>()
            // A new, empty list is created per construction rather than resolved from the scope,
            // so each ProductRepository instance starts with its own list.
            val list = ArrayList()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            val priceRepository = scope.get<PriceRepository>()
            val dispatchers = scope.get<DispatcherProvider>()
            ProductRepository(api, list, responseHandler, marketConfigRepository, priceRepository, dispatchers)
        }
        17 -> {
            val api = scope.get<CategoriesApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            CategoryRepository(api, responseHandler, marketConfigRepository)
        }
        18 -> {
            val api = scope.get<BagApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            val notifier = scope.get<BagChangeNotifier>()
            BagRepository(api, responseHandler, marketConfigRepository, notifier)
        }
        19 -> {
            val braze = scope.get<Braze>()
            val eventSink = scope.get<EventSink>()
            BrazeTracker(braze, eventSink)
        }
        20 -> EventSink()
        // Braze.getInstance is called with the Context resolved from the scope.
        21 -> Braze.getInstance(scope.get<Context>())
        22 -> {
            // The star counts start at zero. The previous counts are -1, a value that no real
            // count can equal, so the first real update always registers as a change.
            val state = LoyaltySyncState()
            state.stars = LoyaltyStars(0, 0)
            state.previousStarCount = -1
            state.previousRewardCount = -1
            state
        }
        23 -> {
            val context = scope.get<Context>()
            LoyaltyPreferences(context)
        }
        24 -> {
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 7)
        }
        25 -> {
            val api = scope.get<WalletApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val dispatchers = scope.get<DispatcherProvider>()
            WalletRepository(api, responseHandler, dispatchers)
        }
        // Ids 26 through 28 are reached only through ScopedInstanceProvider from the lazy values
        // above. Renumbering them requires updating those references.
        26 -> DeviceIdGenerator()
        27 -> {
            val context = scope.get<Context>()
            DeviceInfo(context)
        }
        28 -> {
            val locale = Locale.getDefault()
            LocaleSource(locale)
        }
        else -> {
            val service = scope.get<PaymentService>()
            val responseHandler = scope.get<ApiResponseHandler>()
            // The argument order is the reverse of the resolution order. The handler comes first,
            // then the service.
            PaymentRepository(responseHandler, service)
        }
    }
}
