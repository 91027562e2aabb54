package app.di5

import app.model.PrimaryHolder
import app.model.QuaternaryHolder
import events.EventRouter
import app.shop.repository.ShopRepository
import app.shop.repository.ShopRepository2
import lifecycle.LifecycleTracker
import lifecycle.PermissionRequester
import org.koin.core.scope.Scope as Scope2
import org.koin.core.parameter.ParametersHolder
import definitions.LazyDefinitionFactory
import locale.LocaleSource
import eventbus.EventBusSource
import app.util.stack.CallStack
import featureflags.FeatureFlagStore
import analytics.event.CompositeAnalyticsListener
import analytics.AnalyticsProvider
import app.cache.sync.InAppMessageController
import cache.CacheStore
import org.koin.core.qualifier.StringQualifier as Qualifier
import json.JsonCodec
import braze.BrazeManager
import brazeprovider.BrazeManagerProvider
import applifecycle.AppLifecycleObserver
import errors.ErrorEvents
import app.sync.SyncCoordinator
import app.rewards3.RewardsDataSource
import app.rewards4.DualRewardsStore
import localization.DefaultLocaleHolder
import localization.LocaleResolver
import receipt.holders.ReceiptHolderA
import receipt.holders.ReceiptHolderB
import receipt.holders.ReceiptHolderC
import receipt.holders.ReceiptHolderD
import receipt.holders.NullableValueHolder
import app.shops.RefreshPolicy
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.shops.ShopOrderFetcher
import app.shops.ShopListLoader
import eligibility.EligibilityCheck
import account.profile.ConfigProvider
import account.profile.PaymentResultModule
import app.session2.SessionClock
import auth.AuthRepository
import tracking.AnalyticsTracker
import authstore.AuthStore
import scopehandle.ScopeHandle
import org.koin.core.registry.ScopeRegistry.Companion as CoreQualifiers
import account.AccountStorage
import android.app.Application
import android.content.Context
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import java.util.Locale

/**
 * One factory class serves every definition in this module; the index fixed at construction picks
 * which object invoke builds. Each index maps to exactly one type, so renumbering breaks every
 * registration and every LazyDefinitionFactory that refers to it by number.
 */
class ServiceDefinition(private val index: Int) : Function2<Scope2, ParametersHolder, Any> {
    /**
     * Params are never read by any branch; every dependency comes from the scope. Any index above
     * 28 falls through to the ConfigProvider branch instead of failing, so an out-of-range index
     * silently builds a ConfigProvider.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any = when (index) {
        0 -> ReceiptHolderD(
            scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
        )
        else -> when (index) {
            1 -> ReceiptHolderB(
                scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
            )
            else -> when (index) {
                2 -> ReceiptHolderC(
                    scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
                )
                else -> when (index) {
                    3 -> ReceiptHolderA(
                        scope.get<DualRewardsStore>(DualRewardsStore::class, null, null),
                    )
                    else -> when (index) {
                        4 -> QuaternaryHolder(
                            scope.get<LocaleSource>(LocaleSource::class, null, null),
                        )
                        else -> when (index) {
                            5 -> PrimaryHolder(
                                scope.get<LocaleSource>(LocaleSource::class, null, null),
                            )
                            else -> when (index) {
                                6 -> {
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
                                else -> when (index) {
                                    7 -> EventRouter(
                                        scope.get<EventBusSource>(EventBusSource::class, null, null),
                                    )
                                    else -> when (index) {
                                        8 -> CallStack()
                                        else -> when (index) {
                                            9 -> BrazeInAppMessageManager.getInstance()
                                            else -> when (index) {
                                                // The lookup key is BrazeManager while the declared
                                                // result is BrazeManagerProvider, so this branch
                                                // returns whatever is bound under BrazeManager,
                                                // which index 11 builds.
                                                10 -> scope.get<BrazeManagerProvider>(BrazeManager::class, null, null)
                                                else -> when (index) {
                                                    // Six dependencies are resolved before construction;
                                                    // if any of them is unbound the resolution throws
                                                    // and no BrazeManager is created.
                                                    11 -> {
                                                        val context = scope.get<Context>(Context::class, null, null)
                                                        val manager = scope.get<BrazeInAppMessageManager>(BrazeInAppMessageManager::class, null, null)
                                                        val callStack = scope.get<CallStack>(CallStack::class, null, null)
                                                        val controller = scope.get<InAppMessageController>(InAppMessageController::class, null, null)
                                                        val flags = scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null)
                                                        val analytics = scope.get<AnalyticsProvider>(AnalyticsProvider::class, null, null)
                                                        // The constructor order differs from the resolution
                                                        // order: the controller goes before the call stack.
                                                        // Keep this order when reordering the locals above.
                                                        BrazeManager(context, manager, controller, callStack, flags, analytics)
                                                    }
                                                    else -> when (index) {
                                                        // Two CacheStore bindings are told apart only by
                                                        // their "memory" and "disk" qualifiers; the memory
                                                        // store is passed first, so swapping the qualifiers
                                                        // swaps the roles.
                                                        12 -> InAppMessageController(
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
                                                        else -> when (index) {
                                                            13 -> LifecycleTracker()
                                                            else -> when (index) {
                                                                14 -> PermissionRequester(
                                                                    scope.get<Context>(Context::class, null, null),
                                                                    scope.get<JsonCodec>(JsonCodec::class, null, null),
                                                                )
                                                                else -> when (index) {
                                                                    15 -> AppLifecycleObserver(
                                                                        scope.get<Application>(Application::class, null, null),
                                                                    )
                                                                    else -> when (index) {
                                                                        16 -> ErrorEvents(
                                                                            scope.get<CompositeAnalyticsListener>(CompositeAnalyticsListener::class, null, null),
                                                                        )
                                                                        else -> when (index) {
                                                                            17 -> BusyFlag(
                                                                                scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                            )
                                                                            else -> when (index) {
                                                                                18 -> EligibilityCheck(
                                                                                    scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                )
                                                                                else -> when (index) {
                                                                                    19 -> CategoryRepository(
                                                                                        scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                    )
                                                                                    else -> when (index) {
                                                                                        20 -> ShopListLoader(
                                                                                            scope.get<ShopRepository2>(ShopRepository2::class, null, null),
                                                                                            scope.get<ShopRepository>(ShopRepository::class, null, null),
                                                                                            scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                            scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                        )
                                                                                        else -> when (index) {
                                                                                            21 -> ShopOrderFetcher(
                                                                                                scope.get<ShopRepository2>(ShopRepository2::class, null, null),
                                                                                                scope.get<ShopRepository>(ShopRepository::class, null, null),
                                                                                                scope.get<FeatureFlagStore>(FeatureFlagStore::class, null, null),
                                                                                                lazy(LazyDefinitionFactory(scope, 21)),
                                                                                            )
                                                                                            else -> when (index) {
                                                                                                22 -> DefaultLocaleHolder()
                                                                                                else -> when (index) {
                                                                                                    23 -> LocaleResolver(
                                                                                                        scope.get<Locale>(Locale::class, null, null),
                                                                                                    )
                                                                                                    else -> when (index) {
                                                                                                        // As at index 12, the "memory" source is passed
                                                                                                        // before the "disk" one.
                                                                                                        24 -> SyncCoordinator(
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
                                                                                                                LazyDefinitionFactory(scope, 19),
                                                                                                            ),
                                                                                                            lazy(
                                                                                                                LazyDefinitionFactory(scope, 20),
                                                                                                            ),
                                                                                                        )
                                                                                                        else -> when (index) {
                                                                                                            // Resolved from the root scope rather than the current one
                                                                                                            25 -> (scope.container.registry as CoreQualifiers).rootScope
                                                                                                                .get<ScopeHandle>(SyncCoordinator::class, null, null)
                                                                                                            else -> when (index) {
                                                                                                                // RefreshPolicy takes the coordinator built at index
                                                                                                                // 24.
                                                                                                                26 -> RefreshPolicy(
                                                                                                                    scope.get<SyncCoordinator>(SyncCoordinator::class, null, null),
                                                                                                                    scope.get<AnalyticsTracker>(AnalyticsTracker::class, null, null),
                                                                                                                    scope.get<SessionClock>(SessionClock::class, null, null),
                                                                                                                )
                                                                                                                else -> when (index) {
                                                                                                                    27 -> AccountStorage(
                                                                                                                        scope.get<Context>(Context::class, null, null),
                                                                                                                        scope.get<AuthStore>(AuthStore::class, null, null),
                                                                                                                    )
                                                                                                                    else -> when (index) {
                                                                                                                        28 -> {
                                                                                                                            // Touches the shared value and resolves the repository before building the module
                                                                                                                            PaymentResultModule.shared
                                                                                                                            scope.get<AuthRepository>(AuthRepository::class, null, null)
                                                                                                                            // The module always starts from 0 regardless of the
                                                                                                                            // resolved repository.
                                                                                                                            PaymentResultModule(0)
                                                                                                                        }
                                                                                                                        else -> ConfigProvider(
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
