/*
 * Builds one dependency per Koin definition slot. Each ServiceDefinition is a Koin definition
 * function, which is a Function2 of a scope and a parameters holder. The instance's fixed index
 * picks which object invoke returns. On each call the index walks a chain of nested whens, and the
 * chosen branch resolves its constructor arguments from the given scope with scope.get before
 * building the result. The parameters holder is never read. Nothing is cached in this class, so
 * whether callers share one result depends on how each slot is registered with Koin. Two branches
 * wrap a dependency in lazy over a LazyDefinitionFactory, so that dependency is looked up only
 * when first used.
 */
package app.di5

import app.session3.EventRouter
import com.google.android.play.core.review.ReviewManager as EventBusSource
import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import org.koin.core.scope.Scope as Scope2
import org.koin.core.parameter.ParametersHolder
import session.LocaleSource
import app.util.stack.CallStack
import featureflags.FeatureFlagStore
import analytics.event.CompositeAnalyticsListener
import analytics.AnalyticsProvider
import org.koin.core.qualifier.StringQualifier as Qualifier
import json.JsonCodec
import app.session4.ErrorEvents
import app.rewards3.RewardsDataSource
import app.rewards4.DualRewardsStore
import receipt.holders.ReceiptHolderA
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.shops.ShopOrderFetcher
import app.di13.LazyDefinitionFactory
import app.shops.ShopListLoader
import app.sync.SyncCoordinator
import app.scope.ScopeHandle
import eligibility.EligibilityCheck
import app.session2.SessionClock
import auth.AuthRepository
import account.profile.PaymentResultModule
import analytics.AnalyticsTracker
import org.koin.core.registry.ScopeRegistry.Companion as CoreQualifiers
import android.app.Application
import android.content.Context
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import java.util.Locale
import surveys.SurveyManager

/**
 * The index is fixed at construction and is the only state, so one class can back many
 * registrations. Each value from 0 to 28 selects its own branch, and every other value falls
 * through to the last else. For example, ServiceDefinition(29) and ServiceDefinition(-1) both
 * build a PaymentResultModule over the resolved AuthRepository. Changing the number a registration
 * passes silently changes what that registration produces.
 */
class ServiceDefinition(private val index: Int) : Function2<Scope2, ParametersHolder, Any> {
    /**
     * Koin's Scope.get(clazz, qualifier, parameters) with a null qualifier looks up the
     * unqualified binding of that class, and null parameters passes none. If no definition is
     * found the lookup throws, so the branch ends before its constructor runs and no partly built
     * object is returned. Kotlin evaluates constructor arguments left to right, so lookups run in
     * argument order and a failure skips the lookups after it. The result is typed Any, so the
     * registration that calls this decides the type it is cast to.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any = when (index) {
        // Indices 0 to 3 map to ReceiptHolderD, B, C and A in that order, not alphabetically, so a
        // registration must pass the matching number. All four resolve DualRewardsStore by class
        // alone. Whether they share one store depends on how DualRewardsStore is bound.
        0 -> ReceiptHolderD(
            scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
        )
        else -> when (index) {
            // Index 1 builds ReceiptHolderB over the unqualified DualRewardsStore binding. The
            // lookup throws if that store has no definition in reach of the scope.
            1 -> ReceiptHolderB(
                scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
            )
            else -> when (index) {
                // Index 2 builds ReceiptHolderC from the same unqualified DualRewardsStore lookup
                // as indices 0, 1 and 3.
                2 -> ReceiptHolderC(
                    scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
                )
                else -> when (index) {
                    // Index 3 builds ReceiptHolderA. It is the last of the four receipt holders
                    // that take only a DualRewardsStore.
                    3 -> ReceiptHolderA(
                        scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
                    )
                    else -> when (index) {
                        // Indices 4 and 5 both take a single LocaleSource resolved by class. Index
                        // 4 builds QuaternaryHolder and index 5 builds PrimaryHolder, so swapping
                        // the numbers swaps the holders.
                        4 -> QuaternaryHolder(
                            scope.get<LocaleSource>(LocaleSource::class, null, null),
                        )
                        else -> when (index) {
                            // Index 5 resolves the same unqualified LocaleSource binding as index
                            // 4 and wraps it in a PrimaryHolder.
                            5 -> PrimaryHolder(
                                scope.get<LocaleSource>(LocaleSource::class, null, null),
                            )
                            else -> when (index) {
                                6 -> {
                                    // Waits for NullableValueHolder, which exists nowhere.
                                    /*
                                    {
                                    // Touches the shared value and resolves the store before building the holder
                                    NullableValueHolder.shared
                                    // The resolved store is discarded; the call only forces
                                    // DualRewardsStore to be created, or to fail, before the
                                    // holder exists. Removing it changes when that store is first
                                    // built.
                                    scope.get<DualRewardsStore>(DualRewardsStore::class, null, null)
                                    // The holder always starts from 0 and takes nothing from the
                                    // scope, whatever the shared value holds.
                                    NullableValueHolder(0)
                                }
                                    */
                                    Unit
                                }
                                else -> when (index) {
                                    // The block holds one expression, so its value, the new
                                    // EventRouter, is what invoke returns for index 7.
                                    7 -> {
                                        // EventBusSource is an import alias of the Play review
                                        // ReviewManager, so the lookup key is ReviewManager's
                                        // class. Renaming the alias leaves the key unchanged, and
                                        // only a ReviewManager binding satisfies this lookup.
                                        EventRouter(
                                        scope.get<EventBusSource>(EventBusSource::class, null, null),
                                    )
                                    }
                                    else -> when (index) {
                                        // Index 8 takes nothing from the scope, so it cannot fail
                                        // on a missing binding. Each invoke returns a fresh
                                        // CallStack, and only a single-style registration would
                                        // make callers share one.
                                        8 -> CallStack()
                                        else -> when (index) {
                                            // Index 9 ignores the scope and returns Braze's static
                                            // getInstance result. Repeated invocations therefore
                                            // hand back that SDK-held manager, not a new object
                                            // per call.
                                            9 -> BrazeInAppMessageManager.getInstance()
                                            else -> when (index) {
                                                10 -> {
                                                    // Waits for BrazeManager and BrazeManagerProvider, which exist nowhere.
                                                    /*
                                                    scope.get<BrazeManagerProvider>(BrazeManager::class, null, null)
                                                    */
                                                    Unit
                                                }
                                                else -> when (index) {
                                                    // Six dependencies are resolved before construction;
                                                    // if any of them is unbound the resolution throws
                                                    // and no BrazeManager is created.
                                                    // BrazeManager is the survey manager (surveys.SurveyManager,
                                                    // the target of Braze's in-app message listener,
                                                    // app/integration/SurveyMessageListener, which it registers).
                                                    11 -> {
                                                        // Index 11 resolves Context first. If Context is
                                                        // unbound, the throw happens before
                                                        // BrazeInAppMessageManager is looked up.
                                                        val context = scope.get<Context>(Context::class, null, null)
                                                        // The manager is looked up by its class with no
                                                        // qualifier. The branch then returns SurveyManager
                                                        // built from the context and this manager, in that
                                                        // argument order.
                                                        val manager = scope.get<BrazeInAppMessageManager>(BrazeInAppMessageManager::class, null, null)
                                                        // Waits for InAppMessageController, which exists nowhere (the call
                                                        // stack, flags and analytics go with it).
                                                        /*
                                                        val callStack = scope.get<CallStack>(CallStack::class, null, null)
                                                        val controller = scope.get<InAppMessageController>(InAppMessageController::class, null, null)
                                                        val flags = scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null)
                                                        val analytics = scope.get<AnalyticsProvider>(AnalyticsProvider::class, null, null)
                                                        // The constructor order differs from the resolution
                                                        // order: the controller goes before the call stack.
                                                        // Keep this order when reordering the locals above.
                                                        BrazeManager(context, manager, controller, callStack, flags, analytics)
                                                        */
                                                        SurveyManager(context, manager)
                                                    }
                                                    else -> when (index) {
                                                        12 -> {
                                                            // Waits for InAppMessageController and CacheStore, which exist nowhere.
                                                            /*
                                                            InAppMessageController(
                                                            scope.get<CacheStore>(
                                                                CacheStore::class,
                                                                Qualifier("memory"),
                                                                null,
                                                            ),
                                                            scope.get<CacheStore>(
                                                                CacheStore::class,
                                                                Qualifier("disk"),
                                                                null,
                                                            ),
                                                        )
                                                            */
                                                            Unit
                                                        }
                                                        else -> when (index) {
                                                            13 -> {
                                                                // Waits for LifecycleTracker, which exists nowhere.
                                                                /*
                                                                LifecycleTracker()
                                                                */
                                                                Unit
                                                            }
                                                            else -> when (index) {
                                                                14 -> {
                                                                    // Waits for PermissionRequester, which exists nowhere.
                                                                    /*
                                                                    PermissionRequester(
                                                                    scope.get<Context>(Context::class, null, null),
                                                                    scope.get<JsonCodec>(JsonCodec::class, null, null),
                                                                )
                                                                    */
                                                                    Unit
                                                                }
                                                                else -> when (index) {
                                                                    15 -> {
                                                                        // Waits for applifecycle.AppLifecycleObserver, which exists nowhere (App's connectivity watch is connectivity.AppLifecycleObserver).
                                                                        /*
                                                                        AppLifecycleObserver(
                                                                        scope.get<Application>(Application::class, null, null),
                                                                    )
                                                                        */
                                                                        Unit
                                                                    }
                                                                    else -> when (index) {
                                                                        // Index 16 builds ErrorEvents over the unqualified
                                                                        // CompositeAnalyticsListener binding, which is
                                                                        // resolved right away rather than lazily.
                                                                        16 -> ErrorEvents(
                                                                            scope.get<CompositeAnalyticsListener>(CompositeAnalyticsListener::class, null, null),
                                                                        )
                                                                        else -> when (index) {
                                                                            17 -> {
                                                                                // Waits for the coordinator's busy-flag write (BusyFlag.setBusy), which exists nowhere on SyncCoordinator; the menu module builds BusyFlag over the shop cache meanwhile.
                                                                                /*
                                                                                BusyFlag(
                                                                                scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                            )
                                                                                */
                                                                                Unit
                                                                            }
                                                                            else -> when (index) {
                                                                                // Index 18 builds EligibilityCheck from the
                                                                                // unqualified FeatureFlagStore binding. A missing
                                                                                // flag store makes this lookup throw.
                                                                                18 -> EligibilityCheck(
                                                                                    scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                )
                                                                                else -> when (index) {
                                                                                    19 -> {
                                                                                        // Waits for BusyFlag over SyncCoordinator (17); the menu module builds CategoryRepository over its BusyFlag meanwhile.
                                                                                        /*
                                                                                        CategoryRepository(
                                                                                        scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                    )
                                                                                        */
                                                                                        Unit
                                                                                    }
                                                                                    else -> when (index) {
                                                                                        20 -> {
                                                                                            // Waits for the coordinator's shop list save, which exists nowhere on SyncCoordinator (ShopListLoader saves fetched shops); the menu module builds ShopListLoader over the shop cache meanwhile.
                                                                                            /*
                                                                                            ShopListLoader(
                                                                                            scope.get<ShopRepository2>(ShopRepository2::class, null, null),
                                                                                            scope.get<ShopRepository>(ShopRepository::class, null, null),
                                                                                            scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                            scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                        )
                                                                                            */
                                                                                            Unit
                                                                                        }
                                                                                        else -> when (index) {
                                                                                            // Index 21 resolves ShopRepository2, ShopRepository
                                                                                            // and FeatureFlagStore right away, in that order.
                                                                                            // CompositeAnalyticsListener is deferred, so
                                                                                            // building the fetcher succeeds even before that
                                                                                            // listener can be resolved.
                                                                                            21 -> {
                                                                                                // Kotlin's lazy(initializer) runs the factory at
                                                                                                // most once, on the first read of value, and guards
                                                                                                // it with a lock. If that first run throws, no value
                                                                                                // is stored and the next read tries again. The cast
                                                                                                // checks only that the factory is a Function0,
                                                                                                // because the result type is erased, so a wrong
                                                                                                // listener type surfaces only where the value is
                                                                                                // used. The 21 passed is an argument to
                                                                                                // LazyDefinitionFactory and is not read by this
                                                                                                // when.
                                                                                                ShopOrderFetcher(
                                                                                                scope.get<ShopRepository2>(ShopRepository2::class, null, null),
                                                                                                scope.get<ShopRepository>(ShopRepository::class, null, null),
                                                                                                scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                                lazy(LazyDefinitionFactory(scope, 21) as () -> CompositeAnalyticsListener),
                                                                                            )
                                                                                            }
                                                                                            else -> when (index) {
                                                                                                22 -> {
                                                                                                    // Waits for DefaultLocaleHolder, which exists nowhere.
                                                                                                    /*
                                                                                                    DefaultLocaleHolder()
                                                                                                    */
                                                                                                    Unit
                                                                                                }
                                                                                                else -> when (index) {
                                                                                                    23 -> {
                                                                                                        // Waits for LocaleResolver, which exists nowhere.
                                                                                                        /*
                                                                                                        LocaleResolver(
                                                                                                        scope.get<Locale>(Locale::class, null, null),
                                                                                                    )
                                                                                                        */
                                                                                                        Unit
                                                                                                    }
                                                                                                    else -> when (index) {
                                                                                                        // Index 24 looks up two RewardsDataSource bindings
                                                                                                        // by StringQualifier, "memory" then "disk". Each
                                                                                                        // name must match its registration exactly, and an
                                                                                                        // unqualified binding satisfies neither.
                                                                                                        // AnalyticsTracker and SessionClock come through
                                                                                                        // LazyDefinitionFactory with 19 and 20, so nothing
                                                                                                        // is resolved for them until the coordinator first
                                                                                                        // reads those lazies. Each lazy then runs its
                                                                                                        // factory at most once.
                                                                                                        24 -> {
                                                                                                            // SyncCoordinator over the memory and disk shop caches (KoinModules kind 17).
                                                                                                            SyncCoordinator(
                                                                                                            scope.get<RewardsDataSource>(
                                                                                                                RewardsDataSource::class,
                                                                                                                Qualifier("memory"),
                                                                                                                null,
                                                                                                            ),
                                                                                                            scope.get<RewardsDataSource>(
                                                                                                                RewardsDataSource::class,
                                                                                                                Qualifier("disk"),
                                                                                                                null,
                                                                                                            ),
                                                                                                            lazy(
                                                                                                                LazyDefinitionFactory(scope, 19) as () -> AnalyticsTracker,
                                                                                                            ),
                                                                                                            lazy(
                                                                                                                LazyDefinitionFactory(scope, 20) as () -> SessionClock,
                                                                                                            ),
                                                                                                        )
                                                                                                        }
                                                                                                        else -> when (index) {
                                                                                                            // Resolved from the root scope rather than the current one
                                                                                                            25 -> {
                                                                                                                // No new object is built here. The result is
                                                                                                                // whatever Koin returns for SyncCoordinator, so when
                                                                                                                // that binding is a single, callers of this slot and
                                                                                                                // of SyncCoordinator share one instance. The cast is
                                                                                                                // checked at runtime and throws ClassCastException
                                                                                                                // if the bound object is not a ScopeHandle.
                                                                                                                scope.getKoin().get<SyncCoordinator>(SyncCoordinator::class, null, null) as ScopeHandle
                                                                                                            }
                                                                                                            else -> when (index) {
                                                                                                                26 -> {
                                                                                                                    // Waits for RefreshPolicy (app/shops, not built: it reads SyncCoordinator's last refresh, which exists nowhere).
                                                                                                                    /*
                                                                                                                    RefreshPolicy(
                                                                                                                    scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                                                    scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null),
                                                                                                                    scope.get<SessionClock>(SessionClock::class, null, null),
                                                                                                                )
                                                                                                                    */
                                                                                                                    Unit
                                                                                                                }
                                                                                                                else -> when (index) {
                                                                                                                    27 -> {
                                                                                                                        // Waits for AccountStorage, which exists nowhere.
                                                                                                                        /*
                                                                                                                        AccountStorage(
                                                                                                                        scope.get<Context>(Context::class, null, null),
                                                                                                                        scope.get<AuthStore>(AuthStore::class, null, null),
                                                                                                                    )
                                                                                                                        */
                                                                                                                        Unit
                                                                                                                    }
                                                                                                                    else -> when (index) {
                                                                                                                        28 -> {
                                                                                                                            // Waits for the class its registration (app/ui/lambdas/ClickHandler) names ConfigProvider, built from 0: it exists nowhere (account/profile/ConfigProvider is R8-merged library internals, and the PaymentResultModule named here takes the auth repository: that body is the last branch's).
                                                                                                                            /*
                                                                                                                            {
                                                                                                                            // Touches the shared value and resolves the repository before building the module
                                                                                                                            PaymentResultModule.shared
                                                                                                                            scope.get<AuthRepository>(AuthRepository::class, null, null)
                                                                                                                            // The module always starts from 0 regardless of the
                                                                                                                            // resolved repository.
                                                                                                                            PaymentResultModule(0)
                                                                                                                        }
                                                                                                                            */
                                                                                                                            Unit
                                                                                                                        }
                                                                                                                        else -> {
                                                                                                                            // The registration (app/ui/lambdas/ClickHandler, ServiceDefinition 29) names this body's class
                                                                                                                            // PaymentResultModule, the holder of the auth repository.
                                                                                                                            PaymentResultModule(
                                                                                                                            scope.get<AuthRepository>(AuthRepository::class, null, null),
                                                                                                                        )
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
