package app.di6

import android.app.Application
import android.content.Context
import app.payment.PaymentRepository
import auth.AuthManager
import auth.AuthRepository
import auth.CredentialsFetcher
import app.toggle.CacheStore
import app.device.DeviceInfo
import app.dropin.DropInPaymentHelper
import featureflags.FeatureFlagStore
import kotlinx.coroutines.ThreadContextElement
import analytics.AnalyticsProvider
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import app.payment5.AmountCalculator
import app.payment5.ConfigRepository
import app.payment5.GooglePayRepository
import app.payment5.PaymentAccountResolver
import app.payment5.PaymentFlow
import app.payment5.PaymentSuccessHandler
import analytics.AnalyticsTracker
import kotlin.coroutines.CoroutineContext

// Koin definitions and coroutine context folds, selected by index.
class ModuleBinding(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each index is one definition. For bindings p1 is the Koin Scope; for the context folds p1 is
     * the accumulator and p2 the element.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> {
            // Waits for SettingsStore, which exists nowhere.
            /*
            SettingsStore()
            */
            Unit
        }
        1 -> {
            // Waits for ModuleLazy, PreferencesDataSource, SettingsRepository, which exist nowhere.
            /*
            val scope = p1 as Scope
            val preferences = scope.get<PreferencesDataSource>()
            // Wrapping in lazy defers resolving these definitions until first access instead of at
            // construction.
            val first = lazy(ModuleLazy(scope, 8))
            val second = lazy(ModuleLazy(scope, 9))
            SettingsRepository(preferences, first, second)
            */
            Unit
        }
        2 -> {
            // Waits for AnalyticsClient, DispatcherProvider, which exist nowhere.
            /*
            val scope = p1 as Scope
            val context = scope.get<Context>()
            val authStore = scope.get<AuthStore>()
            val dispatchers = scope.get<DispatcherProvider>()
            val deviceInfo = scope.get<DeviceInfo>()
            AnalyticsClient(context, deviceInfo, authStore, dispatchers)
            */
            Unit
        }
        // p1 must be an Int, or the cast throws ClassCastException.
        3 -> (p1 as Int) + 1
        4 -> PaymentAccountResolver((p1 as Scope).get<PaymentRepository>(), (p1 as Scope).get())
        5 -> {
            // Waits for DispatcherProvider, which exists nowhere.
            /*
            PaymentSuccessHandler((p1 as Scope).get<DispatcherProvider>())
            */
            Unit
        }
        6 -> {
            // Waits for SubscriptionStore, which exists nowhere.
            /*
            val scope = p1 as Scope
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            val subscriptionStore = scope.get<SubscriptionStore>()
            PaymentFlow(subscriptionStore, dropInHelper, repository)
            */
            Unit
        }
        7 -> {
            // Waits for SubscriptionStore, which exists nowhere.
            /*
            val scope = p1 as Scope
            val subscriptionStore = scope.get<SubscriptionStore>()
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            GooglePayRepository(subscriptionStore, dropInHelper, repository)
            */
            Unit
        }
        8 -> {
            // Waits for PaymentOptions, which exists nowhere.
            /*
            val scope = p1 as Scope
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            PaymentOptions(dropInHelper, repository)
            */
            Unit
        }
        9 -> {
            // Waits for the classes these arguments fit.
            /*
            AmountCalculator((p1 as Scope).get<DropInPaymentHelper>())
            */
            Unit
        }
        10 -> {
            // Waits for ModuleLazy, PaymentCoordinator, which exist nowhere.
            /*
            val scope = p1 as Scope
            val first = lazy(ModuleLazy(scope, 10))
            val second = lazy(ModuleLazy(scope, 11))
            PaymentCoordinator(first, second)
            */
            Unit
        }
        11 -> {
            // Waits for the classes these arguments fit.
            /*
            FeatureFlagStore()
            */
            Unit
        }
        12 -> {
            // Waits for CacheManager, which exists nowhere.
            /*
            val scope = p1 as Scope
            val memory = StringQualifier("memory")
            // Two CacheStore instances are told apart only by the "memory" and "disk" qualifiers;
            // the memory store is passed first.
            val memoryStore = scope.get<CacheStore>(memory)
            val disk = StringQualifier("disk")
            val diskStore = scope.get<CacheStore>(disk)
            CacheManager(memoryStore, diskStore)
            */
            Unit
        }
        13 -> {
            // Waits for CacheManager, SubscriptionStore, which exist nowhere.
            /*
            SubscriptionStore((p1 as Scope).get<CacheManager>())
            */
            Unit
        }
        14 -> {
            // Waits for CacheManager, PaymentCache, which exist nowhere.
            /*
            PaymentCache((p1 as Scope).get<CacheManager>())
            */
            Unit
        }
        15 -> {
            // Waits for CacheManager, which exists nowhere.
            /*
            ConfigRepository((p1 as Scope).get<CacheManager>())
            */
            Unit
        }
        16 -> {
            // Waits for PaymentHistoryRepository, which exists nowhere.
            /*
            PaymentHistoryRepository((p1 as Scope).get<PaymentRepository>())
            */
            Unit
        }
        17 -> {
            // Waits for PaymentStatusRepository, which exists nowhere.
            /*
            PaymentStatusRepository((p1 as Scope).get<PaymentRepository>())
            */
            Unit
        }
        18 -> {
            // Waits for PromoRepository, which exists nowhere.
            /*
            PromoRepository((p1 as Scope).get<PaymentRepository>())
            */
            Unit
        }
        19 -> {
            // Waits for AnalyticsClient, DispatcherProvider, which exist nowhere.
            /*
            val scope = p1 as Scope
            val dispatchers = scope.get<DispatcherProvider>()
            val analyticsClient = scope.get<AnalyticsClient>()
            AnalyticsTracker(dispatchers, analyticsClient)
            */
            Unit
        }
        20 -> {
            // A non-Int accumulator counts as 1. A ThreadContextElement with accumulator 0 returns
            // the element itself; otherwise the count grows by one, so 2 becomes 3 and a non-Int
            // becomes 2. Other elements leave the accumulator unchanged.
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val count = (p1 as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        // Keeps the first ThreadContextElement found. A null accumulator falls back to p2 only if
        // p2 is one, else yields null.
        21 -> (p1 as ThreadContextElement<*>?) ?: (p2 as? ThreadContextElement<*>)
        // A null p1 passes through; any other type throws on the cast.
        22 -> {
            // Waits for in, which exists nowhere.
            /*
            p1 as `in`.C_2?
            */
            Unit
        }
        23 -> {
            // Waits for ModuleLazy, which exists nowhere.
            /*
            val scope = p1 as Scope
            val first = lazy(ModuleLazy(scope, 12))
            val second = lazy(ModuleLazy(scope, 13))
            val third = lazy(ModuleLazy(scope, 14))
            val fourth = lazy(ModuleLazy(scope, 15))
            val fifth = lazy(ModuleLazy(scope, 16))
            val sixth = lazy(ModuleLazy(scope, 17))
            val seventh = lazy(ModuleLazy(scope, 18))
            // Arguments go in ModuleLazy index order 12 through 18; reordering them injects a
            // different binding into each parameter.
            AuthManager(first, second, third, fourth, fifth, sixth, seventh)
            */
            Unit
        }
        24 -> {
            // Waits for AuthState, which exists nowhere.
            /*
            AuthState()
            */
            Unit
        }
        25 -> {
            // Waits for U5, which exists nowhere.
            /*
            U5.f_2((p1 as Scope).get<Context>())
            */
            Unit
        }
        26 -> {
            // Waits for ModuleLazy, ResourceRepository, which exist nowhere.
            /*
            val scope = p1 as Scope
            val first = lazy(ModuleLazy(scope, 22))
            val second = lazy(ModuleLazy(scope, 23))
            val third = lazy(ModuleLazy(scope, 24))
            val fourth = lazy(ModuleLazy(scope, 25))
            val analyticsProvider = scope.get<AnalyticsProvider>()
            ResourceRepository(first, second, third, fourth, analyticsProvider)
            */
            Unit
        }
        27 -> {
            // Waits for ModuleLazy, which exists nowhere (and an AuthRepository of these arguments).
            /*
            val scope = p1 as Scope
            val application = scope.get<Application>()
            val authStore = scope.get<AuthStore>()
            val first = lazy(ModuleLazy(scope, 19))
            val second = lazy(ModuleLazy(scope, 20))
            val third = lazy(ModuleLazy(scope, 21))
            // The order here differs from declaration: the lazy for index 21 is passed second,
            // before authStore. Matching it to the declaration order would swap which binding each
            // parameter receives.
            AuthRepository(application, third, authStore, first, second)
            */
            Unit
        }
        28 -> {
            // Waits for T5, U5, which exist nowhere.
            /*
            val scope = p1 as Scope
            val authenticationClient = scope.get<T5.b_2>()
            val preferencesStorage = scope.get<U5.f_2>()
            // Both dependencies must already be bound in the scope, or resolution fails when this
            // definition is first requested.
            U5.a_2(authenticationClient, preferencesStorage)
            */
            Unit
        }
        else -> {
            // Waits for U5, which exists nowhere.
            /*
            CredentialsFetcher((p1 as Scope).get<U5.a_2>())
            */
            Unit
        }
    }
}
