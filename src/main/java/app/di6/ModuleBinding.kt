package app.di6

import analytics.AnalyticsClient
import android.app.Application
import android.content.Context
import app.payment.PaymentRepository
import auth.AuthManager
import auth.AuthRepository
import auth.AuthState
import auth.CredentialsFetcher
import cache.CacheManager
import app.toggle.CacheStore
import app.device.DeviceInfo
import dispatch.DispatcherProvider
import app.dropin.DropInPaymentHelper
import featureflags.FeatureFlagStore
import inject.ModuleLazy
import kotlinx.coroutines.ThreadContextElement
import analytics.AnalyticsProvider
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import app.payment5.AmountCalculator
import app.payment5.ConfigRepository
import app.payment5.GooglePayRepository
import app.payment5.PaymentAccountResolver
import payment.PaymentCache
import payment.PaymentCoordinator
import app.payment5.PaymentFlow
import payment.PaymentHistoryRepository
import payment.PaymentOptions
import payment.PaymentStatusRepository
import app.payment5.PaymentSuccessHandler
import payment.PromoRepository
import payment.SubscriptionStore
import prefs.PreferencesDataSource
import resources.ResourceRepository
import settings.SettingsRepository
import settings.SettingsStore
import store.AuthStore
import analytics.AnalyticsTracker
import kotlin.coroutines.CoroutineContext

// Koin definitions and coroutine context folds, selected by index.
class ModuleBinding(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Each index is one definition. For bindings p1 is the Koin Scope; for the context folds p1 is
     * the accumulator and p2 the element.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> SettingsStore()
        1 -> {
            val scope = p1 as Scope
            val preferences = scope.get<PreferencesDataSource>()
            // Wrapping in lazy defers resolving these definitions until first access instead of at
            // construction.
            val first = lazy(ModuleLazy(scope, 8))
            val second = lazy(ModuleLazy(scope, 9))
            SettingsRepository(preferences, first, second)
        }
        2 -> {
            val scope = p1 as Scope
            val context = scope.get<Context>()
            val authStore = scope.get<AuthStore>()
            val dispatchers = scope.get<DispatcherProvider>()
            val deviceInfo = scope.get<DeviceInfo>()
            AnalyticsClient(context, deviceInfo, authStore, dispatchers)
        }
        // p1 must be an Int, or the cast throws ClassCastException.
        3 -> (p1 as Int) + 1
        4 -> PaymentAccountResolver((p1 as Scope).get<PaymentRepository>())
        5 -> PaymentSuccessHandler((p1 as Scope).get<DispatcherProvider>())
        6 -> {
            val scope = p1 as Scope
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            val subscriptionStore = scope.get<SubscriptionStore>()
            PaymentFlow(subscriptionStore, dropInHelper, repository)
        }
        7 -> {
            val scope = p1 as Scope
            val subscriptionStore = scope.get<SubscriptionStore>()
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            GooglePayRepository(subscriptionStore, dropInHelper, repository)
        }
        8 -> {
            val scope = p1 as Scope
            val dropInHelper = scope.get<DropInPaymentHelper>()
            val repository = scope.get<PaymentRepository>()
            PaymentOptions(dropInHelper, repository)
        }
        9 -> AmountCalculator((p1 as Scope).get<DropInPaymentHelper>())
        10 -> {
            val scope = p1 as Scope
            val first = lazy(ModuleLazy(scope, 10))
            val second = lazy(ModuleLazy(scope, 11))
            PaymentCoordinator(first, second)
        }
        11 -> FeatureFlagStore()
        12 -> {
            val scope = p1 as Scope
            val memory = StringQualifier("memory")
            // Two CacheStore instances are told apart only by the "memory" and "disk" qualifiers;
            // the memory store is passed first.
            val memoryStore = scope.get<CacheStore>(memory)
            val disk = StringQualifier("disk")
            val diskStore = scope.get<CacheStore>(disk)
            CacheManager(memoryStore, diskStore)
        }
        13 -> SubscriptionStore((p1 as Scope).get<CacheManager>())
        14 -> PaymentCache((p1 as Scope).get<CacheManager>())
        15 -> ConfigRepository((p1 as Scope).get<CacheManager>())
        16 -> PaymentHistoryRepository((p1 as Scope).get<PaymentRepository>())
        17 -> PaymentStatusRepository((p1 as Scope).get<PaymentRepository>())
        18 -> PromoRepository((p1 as Scope).get<PaymentRepository>())
        19 -> {
            val scope = p1 as Scope
            val dispatchers = scope.get<DispatcherProvider>()
            val analyticsClient = scope.get<AnalyticsClient>()
            AnalyticsTracker(dispatchers, analyticsClient)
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
        22 -> p1 as `in`.C_2?
        23 -> {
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
        }
        24 -> AuthState()
        25 -> U5.f_2((p1 as Scope).get<Context>())
        26 -> {
            val scope = p1 as Scope
            val first = lazy(ModuleLazy(scope, 22))
            val second = lazy(ModuleLazy(scope, 23))
            val third = lazy(ModuleLazy(scope, 24))
            val fourth = lazy(ModuleLazy(scope, 25))
            val analyticsProvider = scope.get<AnalyticsProvider>()
            ResourceRepository(first, second, third, fourth, analyticsProvider)
        }
        27 -> {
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
        }
        28 -> {
            val scope = p1 as Scope
            val authenticationClient = scope.get<T5.b_2>()
            val preferencesStorage = scope.get<U5.f_2>()
            // Both dependencies must already be bound in the scope, or resolution fails when this
            // definition is first requested.
            U5.a_2(authenticationClient, preferencesStorage)
        }
        else -> CredentialsFetcher((p1 as Scope).get<U5.a_2>())
    }
}
