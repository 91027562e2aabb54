package app.featureflag

import Qa.O1_2
import android.app.Application
import app.auth.AuthStore
import app.market.MarketConfigRepository
import app.pricing.ShopStore
import com.google.android.gms.internal.measurement.K1
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.C_2
import com.launchdarkly.sdk.android.D_2
import com.launchdarkly.sdk.android.E_2
import com.launchdarkly.sdk.android.F_2
import com.launchdarkly.sdk.android.G_2
import com.launchdarkly.sdk.android.K_2
import com.launchdarkly.sdk.android.L_2
import com.launchdarkly.sdk.android.N_2
import com.launchdarkly.sdk.android.i_2
import com.launchdarkly.sdk.android.l_2
import com.launchdarkly.sdk.android.n_2
import com.launchdarkly.sdk.android.r_2
import com.launchdarkly.sdk.android.y_2
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import dn.H_2
import featureflags.FeatureFlagStore
import gn.a0_2
import gn.o0_2
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.prerequisite.m_2

class FlagStore(
    private val application: Application,
    authStore: AuthStore,
    private val dependencies: MarketConfigRepository
) : FeatureFlagStore {
    private lateinit var client: E_2
    private var listener: FeatureFlagRepositoryImpl? = null

    override suspend fun refreshFlags() {
        val startWaitSeconds = 0
        // Only the first call builds the client; later calls return at once. A store or market
        // that changes after this point reaches the flag client only through setOverrideFlag.
        if (this::client.isInitialized) {
            return
        }

        val store = dependencies.store
        val featureFlagConfig = ce.r_2(28)

        val sdkOptions = n_2()
        val logAdapter = ce.b_2(28)
        val simpleName = Dd.a_2::class.java.simpleName
        val logger: Bd.a_2 = C_2(logAdapter, simpleName)

        var applicationVersion: String? = store.versionNumber.toString()
        if (applicationVersion != null) {
            // Spaces become hyphens before K_2.d checks the value, so "1.2 beta" is checked and
            // sent as "1.2-beta".
            applicationVersion = applicationVersion.replace(' ', '-')
            val error = K_2.d(applicationVersion)
            if (error != null) {
                logger.a(
                    Bd.c_2.WARN,
                    "Issue setting {} value '{}'. {}",
                    "applicationVersion",
                    applicationVersion,
                    error
                )

                // an invalid tag value is left out instead of being sent
                applicationVersion = null
            }
        }

        var applicationVersionName: String? = store.versionName.replace(' ', '-')
        val versionNameError = K_2.d(applicationVersionName)
        if (versionNameError != null) {
            logger.a(
                Bd.c_2.WARN,
                "Issue setting {} value '{}'. {}",
                "applicationVersionName",
                applicationVersionName,
                versionNameError
            )

            // an invalid tag value is left out instead of being sent
            applicationVersionName = null
        }

        val mobileDevKey = "YOUR_LAUNCHDARKLY_MOBILE_KEY"

        val mobileKeys = HashMap<String, String>()
        // Only a "default" key is registered, so ldConfig.a holds one environment and the pending
        // count below starts at 1.
        mobileKeys["default"] = mobileDevKey
        val endpoints = m_2(N_2.a, 6, N_2.b, N_2.c)
        val applicationInfo = Fd.a_2(0, null, applicationVersion, null, applicationVersionName)
        val ldConfig = F_2(
            mobileKeys,
            endpoints,
            applicationInfo,
            sdkOptions,
            l_2(0),
            ea.i_2(7),
            l_2(1),
            true,
            featureFlagConfig
        )

        // The first context has no market, so "country" stays null until setOverrideFlag(true)
        // identifies again.
        val context = buildContext(dependencies.storeIdProvider.orCreateId, store, null)
        E_2.e(ldConfig)
        (E_2.d().b as Bd.a_2).i(
            Bd.c_2.INFO,
            "Initializing Client and waiting up to {} for initialization to complete",
            startWaitSeconds
        )

        val future: Future<*> = run initialization@{
            // An invalid context ends initialization here. It returns a G_2 holding the exception
            // and builds no clients.
            if (!context.o()) {
                val reason = context.b() + ")"
                val invalidContextException =
                    L_2("Client initialization requires a valid evaluation context (" + reason)
                return@initialization G_2(invalidContextException, 0)
            }

            val sdkLogger = E_2.e(ldConfig)
            val initFuture = D_2()
            var primaryClient: E_2? = null
            lateinit var newContext: LDContext
            synchronized(E_2.j) {
                // E_2.g is shared by the whole process. Once it is set, the existing "default"
                // client is returned and no second set of clients is built.
                if (E_2.g != null) {
                    sdkLogger.t("LDClient.init() was called more than once! returning primary instance.")
                    return@initialization G_2(E_2.g.get("default") as E_2?, 1)
                }
                val environmentReporter = com.launchdarkly.sdk.android.e_2(sdkLogger)
                val platformState =
                    com.launchdarkly.sdk.android.c_2(application, environmentReporter, sdkLogger)
                val storage = O1_2(application, 18)
                val persistentData = C3.d_2(storage, sdkLogger)
                k3.f_2.Y(storage, sdkLogger)

                val modifiers = ArrayList<Any>()
                val applicationInfoModifier = Cd.a_2()
                applicationInfoModifier.c = applicationInfo
                modifiers.add(applicationInfoModifier)
                modifiers.add(Cd.a_2(application))
                modifiers.add(Cd.c_2())
                // link every context modifier to the one after it
                var index = 0
                // The loop stops one short of the end, so each modifier is linked to its
                // successor. With three modifiers this links 0 to 1 and 1 to 2, and the last is
                // not relinked.
                while (index < modifiers.size - 1) {
                    val modifier = modifiers[index] as Cd.b_2
                    index++
                    modifier.a = modifiers[index] as Cd.b_2
                }
                // Only the head is passed on; the other modifiers are reached through the links.
                val firstModifier = modifiers[0] as Cd.b_2

                if (ldConfig.g) {
                    E_2.h = c1.a_2(persistentData, 8, firstModifier, sdkLogger)
                } else {
                    E_2.h = xe.C_2(28)
                }
                E_2.i = Sc.b_2(persistentData)
                newContext = E_2.h.a(context)
                E_2.i.javaClass

                val clients = HashMap<String, E_2>()
                for (entry in ldConfig.a.entries) {
                    val key = entry.key as String
                    val value = entry.value as String
                    var environmentClient: E_2? = null
                    var isPrimary = false
                    try {
                        val flagStorage = r_2(persistentData, value)
                        environmentClient = E_2(
                            platformState,
                            firstModifier,
                            environmentReporter,
                            flagStorage,
                            newContext,
                            ldConfig,
                            value,
                            key
                        )
                        clients[key] = environmentClient
                        // The primary client is matched by mobile key value, not by map key. Any
                        // environment sharing the default's key counts as primary.
                        isPrimary = value == ldConfig.a.get("default") as String?
                    } catch (e: L_2) {
                        // Failing to build one environment client fails the whole future. It also
                        // returns before E_2.g is assigned, so the registry stays unset.
                        initFuture.b(e)
                        return@initialization initFuture
                    }
                    if (isPrimary) {
                        primaryClient = environmentClient
                    }
                }
                E_2.g = clients
            }

            // There is one pending signal per environment, shared by startCallback across all
            // clients started below.
            val pendingCount = AtomicInteger(ldConfig.a.size)
            val startCallback = c1.a_2(pendingCount, 10, initFuture, primaryClient)
            for (value in E_2.g.values) {
                val environmentClient = value as E_2
                val requestManager = environmentClient.d
                val started = synchronized(requestManager) {
                    // The request manager starts only while m is false and l was false. Because
                    // getAndSet marks l under the lock, a repeated call does not start it twice.
                    if (!requestManager.m.get() && !requestManager.l.getAndSet(true)) {
                        requestManager.e(true, startCallback)
                    } else {
                        false
                    }
                }
                if (started) {
                    val eventConfig = environmentClient.c.a
                    val timeStamp = System.currentTimeMillis()
                    val identifyEvent = Hd.r_2(timeStamp, newContext)
                    if (!eventConfig.g.get()) {
                        val delivery = eventConfig.b
                        val type = Hd.i_2.EVENT
                        val event = Hd.g_2(type, identifyEvent, false)
                        val submitted = delivery.offer(event)
                        // When the queue is full the warning is logged only once: l stays true, so
                        // later drops are silent.
                        if (!submitted) {
                            val compareFlag = eventConfig.l
                            eventConfig.l = true
                            if (!compareFlag) {
                                eventConfig.m.t("Events are being produced faster than they can be processed; some events will be dropped")
                            }
                        }
                    }
                }
            }
            initFuture
        }

        val instance: E_2 = try {
            // The wait is startWaitSeconds, which is zero, so get returns a client only if
            // initialization has already completed. Otherwise the TimeoutException branch logs a
            // warning and falls back to the "default" client, which keeps retrying in the
            // background.
            future.get(0L, TimeUnit.SECONDS) as E_2
        } catch (e: InterruptedException) {
            E_2.d().k("Exception during Client initialization: {}", e)
            E_2.d().c(K1.w(e))
            E_2.g.get("default") as E_2
        } catch (e: ExecutionException) {
            E_2.d().k("Exception during Client initialization: {}", e)
            E_2.d().c(K1.w(e))
            E_2.g.get("default") as E_2
        } catch (e: TimeoutException) {
            (E_2.d().b as Bd.a_2).i(
                Bd.c_2.WARN,
                "Client did not successfully initialize within {} seconds. It could be taking longer than expected to fetch data. Client can be used immediately and will continue retrying in the background.",
                startWaitSeconds
            )
            E_2.g.get("default") as E_2
        }
        client = instance
        // The listener is added after client is assigned. Because later refreshFlags calls return
        // early, it is added only once.
        instance.b.e.add(FlagStoreChangeListener(this))
    }

    override fun isFlagEnabled(flag: FeatureFlag, default: Boolean): Boolean {
        // This read needs client to be initialized. Before refreshFlags runs, the lateinit access
        // throws UninitializedPropertyAccessException.
        H_2.q(FlagStoreRefreshLambda(this, null))
        return client.a(flag.flagName, default)
    }

    override suspend fun setOverrideFlag(isEnabled: Boolean) {
        // This is a no-op until refreshFlags has created the client.
        if (!this::client.isInitialized) {
            return
        }

        val storeId = dependencies.storeIdProvider.orCreateId
        val store = dependencies.store
        val locale = dependencies.market

        // isEnabled only decides whether the market fills "country". The store id stays the
        // context key either way.
        val context = buildContext(storeId, store, if (isEnabled) {
            locale
        } else {
            null
        })

        val ldClient = client

        // An invalid context leaves every client on its previous context.
        if (!context.o()) {
            val description = context.b()
            (ldClient.e.b as Bd.a_2).i(Bd.c_2.WARN, "identify() was called with an invalid context: {}", description)
            val sb = "Invalid context: " + context.b()
            // the error is only created, it is not raised
            L_2(sb)
            return
        }

        val newContext = E_2.h.a(context)

        val field = E_2.i
        field.javaClass

        val completableFuture = D_2()
        val registry = E_2.g
        // only identify across the registered clients when this client is one of them
        val clients: Map<*, *> =
            if (registry != null && registry.values.any { it === ldClient }) registry else Collections.EMPTY_MAP
        // There is one completion signal per registered client. With an empty map the count starts
        // at 0.
        val completedSignalsCount = AtomicInteger(clients.size)
        val success = AtomicBoolean(false)

        val hookExecutor = ldClient.f
        val hooks = hookExecutor.b as ArrayList<*>
        val hookRun: y_2 = if (!hooks.isEmpty()) {
            val hookDataList = ArrayList<Any?>(hooks.size)
            val seriesContext = Dd.b_2(newContext)
            var index = 0
            while (index < hooks.size) {
                // a non-null entry is rejected; a null one fails when run and the failure is reported
                if (hooks[index] != null) {
                    throw ClassCastException()
                }
                try {
                    Collections.unmodifiableMap(Collections.EMPTY_MAP)
                    throw NullPointerException()
                } catch (e: Exception) {
                    hookDataList.add(Collections.unmodifiableMap(Collections.EMPTY_MAP))
                    val hookLogger = hookExecutor.a as Qn.a_2
                    val contextKey = newContext.g()
                    try {
                        throw NullPointerException()
                    } catch (e2: Exception) {
                        ((hookExecutor.a as Qn.a_2).b as Bd.a_2).d(
                            Bd.c_2.ERROR,
                            "Exception thrown getting metadata for hook. Unable to get hook name."
                        )
                        hookLogger.n(
                            "During identify with context \"{}\". Stage \"beforeIdentify\" of hook \"{}\" reported error: {}",
                            contextKey,
                            "unknown hook",
                            e.toString()
                        )
                        index++
                    }
                }
            }
            Q6.c_2(hookExecutor, seriesContext, hookDataList, newContext)
        } else {
            Wi.g_2(20)
        }

        val multiEnvironmentIdentifyCallback =
            c1.a_2(completedSignalsCount, hookRun, completableFuture, success)
        for (value in clients.values) {
            val environmentClient = value as E_2
            val policy = environmentClient.a
            val clientContext = Fd.c_2(
                policy.b,
                policy.d as Cd.b_2?,
                policy.e as Qn.a_2?,
                policy.f as F_2?,
                policy.g as r_2?,
                policy.a,
                newContext,
                policy.i as Fd.g_2?,
                policy.c,
                policy.j as Boolean?,
                policy.k as m_2?
            )
            // The policy is rebuilt with only the context replaced, so later reads of
            // environmentClient.a see newContext.
            environmentClient.a = i_2(
                clientContext,
                policy.l,
                policy.m,
                policy.n,
                policy.o,
                policy.p
            )
            environmentClient.b.d(newContext)
            val requestManager = environmentClient.d
            val configuration = requestManager.n.get() as Fd.e_2?
            val previousContext = requestManager.o.getAndSet(newContext) as LDContext
            // Identity is checked first, then equality. An unchanged context signals success
            // without starting a new request.
            if (previousContext !== newContext && previousContext != newContext) {
                // When a configuration exists and its check returns false, the callback is
                // signalled without calling e.
                if (configuration != null && !configuration.a(!requestManager.b.h.get(), newContext)) {
                    multiEnvironmentIdentifyCallback.onSuccess(null)
                } else {
                    requestManager.e(true, multiEnvironmentIdentifyCallback)
                }
            } else {
                multiEnvironmentIdentifyCallback.onSuccess(null)
            }

            val eventManager = environmentClient.c
            val eventConfig = eventManager.a
            val timeStamp = System.currentTimeMillis()
            val identifyEvent = Hd.r_2(timeStamp, newContext)
            if (!eventConfig.g.get()) {
                val delivery = eventConfig.b
                val type = Hd.i_2.EVENT
                val event = Hd.g_2(type, identifyEvent, false)
                val submitted = delivery.offer(event)
                if (!submitted) {
                    val compareFlag = eventConfig.l
                    eventConfig.l = true
                    if (!compareFlag) {
                        eventConfig.m.t("Events are being produced faster than they can be processed; some events will be dropped")
                    }
                }
            }
        }
    }

    override suspend fun observeFlag(flag: FeatureFlag): o0_2<Boolean> {
        H_2.q(FlagStoreObserveLambda(this, null))

        // The current value is published first, and FlagStoreSaveLambda pushes later changes into
        // the same result.
        val result = a0_2.c(client.a(flag.flagName, false))

        // Register change listener
        val flagName = flag.flagName
        val func = FlagStoreSaveLambda(result, this, flag)

        val eventBroadcaster = client.b
        val log = eventBroadcaster.f
        val newListeners = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
        newListeners.add(func)
        // putIfAbsent makes the first registration for a flag atomic. If a set already exists,
        // func joins it, so concurrent observers of one flag are all kept.
        val fListeners = eventBroadcaster.d.putIfAbsent(flagName, newListeners) as MutableSet<Any>?
        if (fListeners != null) {
            fListeners.add(func)
            log.d(fListeners.size, "Added listener. Total count: [{}]")
            return result
        }
        // Only the branch that stored newListeners reaches here, so the count is 1.
        log.c("Added listener. Total count: 1")
        return result
    }

    companion object {
        private fun buildContext(
            storeId: String,
            store: ShopStore,
            market: Market?
        ): LDContext {
            val builder = com.launchdarkly.sdk.b_2()
            builder.a = com.launchdarkly.sdk.c_2.b
            builder.b = storeId
            builder.c("app_version", LDValue.j(store.versionName))
            builder.c(
                "app_buildnumber",
                LDValue.j(store.versionNumber.toString())
            )
            builder.c("platform", LDValue.j("mobile"))
            builder.c("platform-os", LDValue.j("Android"))
            builder.c(
                "country",
                LDValue.j(market?.code)
            )
            return builder.a()
        }
    }
}
