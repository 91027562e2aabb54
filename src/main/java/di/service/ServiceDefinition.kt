package di.service

import android.content.Context
import app.bag2.BagRepository
import app.categories.CategoryRepository
import com.braze.Braze
import com.valranor.android.features.home.domain.model.LoyaltyStars
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApi
import com.valranor.android.shared.api.domain.bag.data.network.retrofit.BagApiV3
import com.valranor.android.shared.api.domain.categories.data.network.retrofit.CategoriesApi
import com.valranor.android.shared.api.domain.order.data.network.retrofit.OrderApi
import com.valranor.android.shared.api.domain.product.data.network.retrofit.ProductApi
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import app.device.DeviceInfo
import session.LocaleSource
import app.entitlements.sync.LoyaltyPreferences
import app.market.MarketConfigRepository
import orderhistory.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment.PaymentRepository
import product.ProductRepository
import app.wallet.rewards.WalletRepository
import java.util.Locale

/** Koin `single` definitions; [id] selects which instance is built. */
class ServiceDefinition(private val id: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        0 -> {
            // Waits for ApiServiceFactory, ScopedInstanceProvider, which exist nowhere.
            /*
            // Both dependencies are wrapped in lazy, so definitions 26 and 27 are only resolved
            // when ApiServiceFactory first reads them.
            val first = lazy(ScopedInstanceProvider(scope, 26))
            val second = lazy(ScopedInstanceProvider(scope, 27))
            ApiServiceFactory(first, second)
            */
            Unit
        }
        1 -> {
            // Waits for AuthClientFactory, EnvironmentConfig, which exist nowhere.
            /*
            // The resolved EnvironmentConfig is discarded, and the auth host is fixed. Resolving
            // it still forces its definition to be created before the client.
            scope.get<EnvironmentConfig>()
            AuthClientFactory.create("auth.coffeeshop.example")
            */
            Unit
        }
        2 -> {
            // Waits for AuthClient, AuthenticationService, which exist nowhere.
            /*
            val authClient = scope.get<AuthClient>()
            AuthenticationService(authClient)
            */
            Unit
        }
        3 -> {
            // Waits for AppStateHolder, which exists nowhere.
            /*
            AppStateHolder()
            */
            Unit
        }
        4 -> {
            // Waits for ApiResponseHandler, BagV3Repository, which exist nowhere.
            /*
            val api = scope.get<BagApiV3>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val localeSource = scope.get<LocaleSource>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            BagV3Repository(api, responseHandler, localeSource, marketConfigRepository)
            */
            Unit
        }
        5 -> {
            // Waits for PreferencesStore, ScopedInstanceProvider, which exist nowhere.
            /*
            val context = scope.get<Context>()
            // Resolved through id 28, so the store gets a LocaleSource built from
            // Locale.getDefault() at first access, not at construction.
            val locale = lazy(ScopedInstanceProvider(scope, 28))
            PreferencesStore(context, locale)
            */
            Unit
        }
        6 -> {
            // Waits for PreferencesRepository, PreferencesStore, which exist nowhere.
            /*
            val store = scope.get<PreferencesStore>()
            PreferencesRepository(store)
            */
            Unit
        }
        // Builds a second PreferencesStore that differs from id 5 only in its lazy dependency,
        // which comes from id 29. The else branch handles that id, so this dependency is a
        // PaymentRepository, not a LocaleSource.
        7 -> {
            // Waits for PreferencesStore, ScopedInstanceProvider, which exist nowhere.
            /*
            val context = scope.get<Context>()
            val dependency = lazy(ScopedInstanceProvider(scope, 29))
            PreferencesStore(context, dependency)
            */
            Unit
        }
        8 -> {
            // Waits for AccountRepository, DispatcherProvider, LocalAccountSource, RemoteAccountSource, which exist nowhere.
            /*
            // The resolution order differs from the constructor order. The local source is passed
            // second and the dispatchers third.
            val remoteSource = scope.get<RemoteAccountSource>()
            val dispatchers = scope.get<DispatcherProvider>()
            val localSource = scope.get<LocalAccountSource>()
            AccountRepository(remoteSource, localSource, dispatchers)
            */
            Unit
        }
        9 -> {
            // Waits for BackgroundTask, DispatcherProvider, which exist nowhere.
            /*
            val dispatchers = scope.get<DispatcherProvider>()
            // Ids 9, 11, 12, 13 and 24 each build a BackgroundTask, separated only by the integer
            // argument (6, 3, 4, 5, 7). Keep each pairing of id and argument when renumbering.
            BackgroundTask(dispatchers, 6)
            */
            Unit
        }
        10 -> {
            // Waits for ApiResponseHandler, OrderMapper, which exist nowhere.
            /*
            val api = scope.get<OrderApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val mapper = scope.get<OrderMapper>()
            OrderRepository(api, responseHandler, mapper)
            */
            Unit
        }
        11 -> {
            // Waits for BackgroundTask, DispatcherProvider, which exist nowhere.
            /*
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 3)
            */
            Unit
        }
        12 -> {
            // Waits for BackgroundTask, DispatcherProvider, which exist nowhere.
            /*
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 4)
            */
            Unit
        }
        13 -> {
            // Waits for BackgroundTask, DispatcherProvider, which exist nowhere.
            /*
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 5)
            */
            Unit
        }
        14 -> {
            // Waits for GetProductUseCase, which exists nowhere.
            /*
            val productRepository = scope.get<ProductRepository>()
            GetProductUseCase(productRepository)
            */
            Unit
        }
        15 -> {
            // Waits for ObserveProductUseCase, which exists nowhere.
            /*
            val productRepository = scope.get<ProductRepository>()
            ObserveProductUseCase(productRepository)
            */
            Unit
        }
        16 -> {
            // Waits for ApiResponseHandler, DispatcherProvider, PriceRepository, which exist nowhere.
            /*
            val api = scope.get<ProductApi>()
            // A new, empty list is created per construction rather than resolved from the scope,
            // so each ProductRepository instance starts with its own list.
            val list = ArrayList()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            val priceRepository = scope.get<PriceRepository>()
            val dispatchers = scope.get<DispatcherProvider>()
            ProductRepository(api, list, responseHandler, marketConfigRepository, priceRepository, dispatchers)
            */
            Unit
        }
        17 -> {
            // Waits for ApiResponseHandler, which exists nowhere.
            /*
            val api = scope.get<CategoriesApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            CategoryRepository(api, responseHandler, marketConfigRepository)
            */
            Unit
        }
        18 -> {
            // Waits for ApiResponseHandler, BagChangeNotifier, which exist nowhere.
            /*
            val api = scope.get<BagApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val marketConfigRepository = scope.get<MarketConfigRepository>()
            val notifier = scope.get<BagChangeNotifier>()
            BagRepository(api, responseHandler, marketConfigRepository, notifier)
            */
            Unit
        }
        19 -> {
            // Waits for BrazeTracker, EventSink, which exist nowhere.
            /*
            val braze = scope.get<Braze>()
            val eventSink = scope.get<EventSink>()
            BrazeTracker(braze, eventSink)
            */
            Unit
        }
        20 -> {
            // Waits for EventSink, which exists nowhere.
            /*
            EventSink()
            */
            Unit
        }
        // Braze.getInstance is called with the Context resolved from the scope.
        21 -> Braze.getInstance(scope.get<Context>())
        22 -> {
            // Waits for LoyaltySyncState, which exists nowhere.
            /*
            // The star counts start at zero. The previous counts are -1, a value that no real
            // count can equal, so the first real update always registers as a change.
            val state = LoyaltySyncState()
            state.stars = LoyaltyStars(0, 0)
            state.previousStarCount = -1
            state.previousRewardCount = -1
            state
            */
            Unit
        }
        23 -> {
            val context = scope.get<Context>()
            LoyaltyPreferences(context)
        }
        24 -> {
            // Waits for BackgroundTask, DispatcherProvider, which exist nowhere.
            /*
            val dispatchers = scope.get<DispatcherProvider>()
            BackgroundTask(dispatchers, 7)
            */
            Unit
        }
        25 -> {
            // Waits for ApiResponseHandler, DispatcherProvider, which exist nowhere.
            /*
            val api = scope.get<WalletApi>()
            val responseHandler = scope.get<ApiResponseHandler>()
            val dispatchers = scope.get<DispatcherProvider>()
            WalletRepository(api, responseHandler, dispatchers)
            */
            Unit
        }
        // Ids 26 through 28 are reached only through ScopedInstanceProvider from the lazy values
        // above. Renumbering them requires updating those references.
        26 -> {
            // Waits for DeviceIdGenerator, which exists nowhere.
            /*
            DeviceIdGenerator()
            */
            Unit
        }
        27 -> {
            val context = scope.get<Context>()
            DeviceInfo(context)
        }
        28 -> {
            // Waits for the classes these arguments fit.
            /*
            val locale = Locale.getDefault()
            LocaleSource(locale)
            */
            Unit
        }
        else -> {
            // Waits for ApiResponseHandler, PaymentService, which exist nowhere.
            /*
            val service = scope.get<PaymentService>()
            val responseHandler = scope.get<ApiResponseHandler>()
            // The argument order is the reverse of the resolution order. The handler comes first,
            // then the service.
            PaymentRepository(responseHandler, service)
            */
            Unit
        }
    }
}
